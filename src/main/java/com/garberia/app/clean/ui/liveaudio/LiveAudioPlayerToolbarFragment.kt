/*
 * Hosts LiveAudioPlayerFragment inside fragment_toolbar's container and hands it this fragment's
 * own arguments, so the child sees the same title, poll_page_id and autoplay values. It also shows
 * a white back button and, only when a "title" argument exists, sets and shows the toolbar title.
 */
package com.garberia.app.clean.ui.liveaudio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

class LiveAudioPlayerToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // The replace is committed on every onCreateView, with no check of savedInstanceState, so
        // the child is re-added each time the view is created.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                LiveAudioPlayerFragment::class.java,
                arguments
            )
            .commit()

        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { ctx ->
            AppToolBarHelper.apply {
                showCustomToolbarBackButton(
                    this@LiveAudioPlayerToolbarFragment,
                    AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                    ContextCompat.getColor(ctx, android.R.color.white)
                )
                arguments?.getString("title")?.let { title ->
                    setCustomToolbarTitle(this@LiveAudioPlayerToolbarFragment, title)
                    showCustomToolBarTitle(this@LiveAudioPlayerToolbarFragment)
                }
            }
        }
    }
}
