/*
 * Hosts the frequency map as a child fragment in the shared toolbar layout and hands it this
 * fragment's arguments. Once the view exists it shows the white back button. When the arguments
 * carry a "title" string, it writes that text into the toolbar and makes the title visible.
 */
package com.garberia.app.clean.ui.frequencies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

/**
 * Wraps FrequencyMapFragment under the toolbar with a back button and the "title" argument.
 */
class FrequencyMapToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, FrequencyMapFragment::class.java, arguments)
            .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { context ->
            AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
            // With no arguments or no "title" entry, neither title call is made.
            arguments?.getString("title")?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
        }
    }
}
