/*
 * Hosts LiveVideoDailyMotionPlayerFragment inside a toolbar layout and passes its own arguments to
 * the child, so both read the same menu_title, live_id, title and subtitle keys. onCreateView
 * inflates through BaseFragment, keeps the fragmentContainer frame and commits the child.
 * onViewCreated then shows a white back button and, when present, the menu title. Back presses go
 * to the container's first child when it implements OnBackPressedListener.
 */
package com.garberia.app.clean.ui.livevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.listener.OnBackPressedListener

class LiveVideoDailymotionPlayerToolbarFragment : BaseFragment(R.layout.fragment_toolbar), FullscreenCapableScreen {
    private var fragmentContainer: FrameLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        fragmentContainer = view?.findViewById(R.id.fragmentContainer)
        // The child is created by class with this fragment's own arguments Bundle, so callers must
        // give this host the same keys that newInstance writes.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, LiveVideoDailyMotionPlayerFragment::class.java, arguments)
                .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let {
            AppToolBarHelper.showCustomToolbarBackButton(this, AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(it, android.R.color.white))
            arguments?.getString("menu_title")?.also { menuTitle ->
                AppToolBarHelper.setCustomToolbarTitle(this, menuTitle)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
        }
    }

    /**
     * Returns the child's answer. It returns false when the frame is missing or empty, or when its
     * first child view is not an OnBackPressedListener.
     */
    override fun onBackPressedEvent(): Boolean {
        fragmentContainer?.apply {
            if (childCount != 0) {
                val listener = getChildAt(0) as? OnBackPressedListener
                listener?.let {
                    return it.onBackPressedEvent()
                }
            }
        }
        return false
    }

    override fun isScreenInFullScreen(): Boolean = isFragmentInFullScreen()
}
