/*
 * Hosts VideoListFragment inside a toolbar layout and gives the child the same arguments bundle,
 * so the category, URL and page title reach the list unchanged. After the view is created, it
 * shows a white back button and, when a page title is present, shows that title in the custom
 * toolbar.
 */
package com.garberia.app.clean.ui.list.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class VideoListToolbarFragment : BaseFragment(R.layout.fragment_toolbar){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The child is created by class with this fragment's arguments. A replace on each
        // onCreateView keeps a single list fragment in the container.
        childFragmentManager
                .beginTransaction()
                .replace(
                        R.id.fragmentContainer,
                        VideoListFragment::class.java,
                        arguments
                )
                .commit()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let {
            // The back button is tinted white from the platform color resource.
            AppToolBarHelper.showCustomToolbarBackButton(
                    this,
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                    ContextCompat.getColor(it, android.R.color.white)
            )

            // When no page title is given, the toolbar title is neither set nor shown.
            arguments?.getString("page_title")?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
        }
    }
}
