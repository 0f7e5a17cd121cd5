/*
 * Puts the podcast program list under a custom toolbar. onCreateView inflates the toolbar layout
 * through the base class, then places a PodcastProgramListFragment built from the same "title" and
 * "endpoint_url" arguments into R.id.fragmentContainer. onViewCreated then shows a white back
 * button and, when a title exists, shows it in the toolbar.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class PodcastProgramListToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {

    private var childFragment: PodcastProgramListFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Without arguments no child list is added. With arguments, replace is used, so a
        // recreated view swaps out any earlier child instead of stacking a second one in the
        // container.
        arguments?.apply {
            val title = getString("title")
            val endpointUrl = getString("endpoint_url")
            PodcastProgramListFragment.newInstance(endpointUrl, title).also {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, it)
                    .commit()

                childFragment = it
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view has no context, neither the back button nor the title is configured.
        view.context?.apply {
            AppToolBarHelper
                .showCustomToolbarBackButton(
                    this@PodcastProgramListToolbarFragment,
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                    ContextCompat.getColor(this, android.R.color.white))

            arguments?.apply {
                val title = getString("title")

                // A missing title leaves the toolbar title as it was and does not show it.
                title?.let {
                    AppToolBarHelper.setCustomToolbarTitle(this@PodcastProgramListToolbarFragment, it)
                    AppToolBarHelper.showCustomToolBarTitle(this@PodcastProgramListToolbarFragment)
                }
            }
        }
    }

    companion object {
        /**
         * Each argument is stored only when non-null; the child list reads both keys back from
         * these arguments.
         */
        fun newInstance(endpointUrl: String?, title: String?): PodcastProgramListToolbarFragment {
            return PodcastProgramListToolbarFragment().apply {
                arguments = Bundle().apply {
                    if (endpointUrl != null) {
                        putString("endpoint_url", endpointUrl)
                    }
                    if (title != null) {
                        putString("title", title)
                    }
                }
            }
        }
    }
}
