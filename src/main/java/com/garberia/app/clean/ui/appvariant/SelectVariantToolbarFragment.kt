/*
 * Hosts the variant picker as a child fragment inside the shared toolbar layout and passes its own
 * arguments on unchanged. The child is placed in onCreateView after the base class has built the
 * view, and the white back button is set once the view exists. Back presses reach this screen
 * through onBackPressedEvent and are handed to whatever fragment fills the container.
 */
package com.garberia.app.clean.ui.appvariant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.listener.OnBackPressedListener

/**
 * Wraps SelectVariantFragment under the toolbar with a back button; back presses go to the child.
 */
class SelectVariantToolbarFragment : BaseFragment(R.layout.fragment_toolbar), OnBackPressedListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, SelectVariantFragment::class.java, arguments)
            .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { context ->
            AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
        }
    }

    /**
     * Returns false, leaving the press unhandled, when the container is empty or its fragment does
     * not listen for back presses; otherwise the child's own answer is returned.
     */
    override fun onBackPressedEvent(): Boolean {
        val child = childFragmentManager.findFragmentById(R.id.fragmentContainer) as? OnBackPressedListener
        return child?.onBackPressedEvent() ?: false
    }
}
