/*
 * Shows a force-update screen whose button forwards clicks to a view model. The view model is
 * created once through a saved-state factory fed with the fragment's arguments. It is then bound
 * to the view lifecycle, and any screen bundle it emits is passed to the navigation activity's
 * static screen opener.
 */
package com.garberia.app.clean.ui.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity

class ForceUpdateFragment : Fragment(), View.OnClickListener {
    
    companion object {
        fun newInstance() = ForceUpdateFragment()
    }

    private var viewModel: ForceUpdateViewModel? = null
    private var button: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_force_update, container, false).also {
            // If the layout has no such button, the reference stays null and no click listener is
            // set.
            button = it.findViewById<Button?>(R.id.forceUpdateButton)?.apply {
                setOnClickListener(this@ForceUpdateFragment)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only the first call creates the view model; later calls on the same fragment instance
        // reuse the stored reference.
        if (viewModel == null) {
            val vm by viewModels<ForceUpdateViewModelImpl> {
                ForceUpdateViewModelImpl.Factory(this, arguments)
            }
            viewModel = vm
        }

        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so observation
        // stops when that view is destroyed.
        viewModel?.bind(viewLifecycleOwner) {
            MainNavigationActivity.staticShowScreen(it)
        }

        viewModel?.onFragmentCreated()
    }
    
    override fun onClick(v: View?) {
        viewModel?.onUpdateButtonClicked()
    }

}
