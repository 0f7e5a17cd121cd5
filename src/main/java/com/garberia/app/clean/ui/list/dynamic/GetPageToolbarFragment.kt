/*
 * Wraps the page list in a screen with its own toolbar. It hosts GetPageFragment in the layout's
 * fragmentContainer, forwarding its own arguments unchanged, then sets a white back button and,
 * when page_title is present, the toolbar title.
 */
package com.garberia.app.clean.ui.list.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class GetPageToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Passing the same arguments bundle lets the child read page_id, page_title and the other
        // keys written by GetPageFragment.newInstance.
        childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, GetPageFragment::class.java, arguments)
                .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.apply {
            AppToolBarHelper.showCustomToolbarBackButton(this@GetPageToolbarFragment, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(this, android.R.color.white))
            arguments?.getString("page_title")?.let {
                AppToolBarHelper.setCustomToolbarTitle(this@GetPageToolbarFragment, it)
                AppToolBarHelper.showCustomToolBarTitle(this@GetPageToolbarFragment)
            }
        }
    }
}
