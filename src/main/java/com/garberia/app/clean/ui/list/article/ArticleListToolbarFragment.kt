/*
 * Wraps ArticleListFragment in a toolbar layout, giving the child the same arguments. It shows a
 * white back button and also sets the toolbar title, but only when page_title is present.
 */
package com.garberia.app.clean.ui.list.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class ArticleListToolbarFragment : BaseFragment(layoutId = R.layout.fragment_toolbar) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val toolbarView = super.onCreateView(inflater, container, savedInstanceState)
        // Replace drops any child already in the container, for example one restored from saved
        // state, and the commit runs asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, ArticleListFragment::class.java, arguments).commit()
        return toolbarView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context ?: return

        AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(context, android.R.color.white))
        arguments?.getString("page_title")?.let { title ->
            AppToolBarHelper.setCustomToolbarTitle(this, title)
            AppToolBarHelper.showCustomToolBarTitle(this)
        }
    }
}
