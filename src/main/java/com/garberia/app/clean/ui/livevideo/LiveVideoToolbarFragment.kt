/*
 * Wraps LiveVideoFragment in a toolbar layout. onCreateView places a LiveVideoFragment in
 * fragmentContainer and hands it this fragment's own arguments. onViewCreated then sets a white
 * back button and, when a title argument is present, shows it as the toolbar title.
 */
package com.garberia.app.clean.ui.livevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class LiveVideoToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, so any restored LiveVideoFragment in the container is
        // replaced by a new instance built from the same arguments.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, LiveVideoFragment::class.java, arguments)
            .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.also {
            AppToolBarHelper.showCustomToolbarBackButton(
                this,
                AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                ContextCompat.getColor(it, android.R.color.white)
            )
            // Reads the same "title" key that LiveVideoFragment.newInstance writes, so arguments
            // built there set both the toolbar title and the inner fragment's title.
            arguments?.getString("title")?.run {
                AppToolBarHelper.setCustomToolbarTitle(this@LiveVideoToolbarFragment, this)
                AppToolBarHelper.showCustomToolBarTitle(this@LiveVideoToolbarFragment)
            }
        }
    }
}
