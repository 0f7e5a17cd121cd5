/*
 * Hosts the radio screen as a child fragment in the shared toolbar layout and hands it this
 * fragment's arguments. Only the white back button is set here, and no title call is made.
 */
package com.garberia.app.clean.ui.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

/**
 * Wraps RadioFragment under the toolbar with a back button; RadioFragment sets the title or logo.
 */
class RadioFragmentToolbar : BaseFragment(R.layout.fragment_toolbar) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // replace removes whatever fragment already sits in the container before adding a new
        // RadioFragment, so the container never holds two.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, RadioFragment::class.java, arguments)
            .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { context ->
            AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
        }
    }
}
