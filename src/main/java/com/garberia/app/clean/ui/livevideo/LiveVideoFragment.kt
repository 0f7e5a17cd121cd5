/*
 * Combines a live video player child fragment with an optional feed page child fragment on one
 * screen, and passes the host's events on to them. onViewCreated takes each child from the child
 * fragment manager, or creates it if none is there, and keeps it in a field. Visibility changes
 * and refresh go to the feed; back presses and fullscreen requests go to the player. Entering
 * fullscreen hides the feed, paints the root black and pins the player's bottom to its parent. It
 * saves the old constraint in bottomToBottomConstraintId so that exiting fullscreen can restore
 * it, which means exit depends on enter having run first.
 */
package com.garberia.app.clean.ui.livevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.garberia.R
import com.garberia.app.clean.ui.list.dynamic.GetPageFragment
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.vo.Status

class LiveVideoFragment : AbsFragment(), FullscreenCapableScreen {

    private var liveVideoPlayerFragment: LiveVideoPlayerFragment? = null
    private var liveVideoFeedFragment: GetPageFragment? = null

    /**
     * Holds the player's bottomToBottom target, saved by enterFragmentFullScreen and written back
     * by exitFragmentFullScreen; it stays 0 until the first enter.
     */
    @IdRes
    private var bottomToBottomConstraintId = 0

    companion object {
        fun newInstance(
            feedPageId: String? = null,
            title: String? = null,
        ): LiveVideoFragment {
            return LiveVideoFragment().apply {
                arguments = Bundle().apply {
                    // Null arguments are left out of the bundle, so later getString lookups return
                    // null for them: a missing feed id means no feed child is created, and a
                    // missing title means a null title.
                    feedPageId?.also { putString("feed_page_id", it) }
                    title?.also { putString("title", it) }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_live_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //player fragment
        val liveVideoPlayerFragment = (childFragmentManager.findFragmentById(R.id.liveVideoPlayerFragment)
                as? LiveVideoPlayerFragment ?: LiveVideoPlayerFragment.newInstance()).also {
            liveVideoPlayerFragment = it
        }
        // Committing an add after the state is saved would throw, so in that case both the add and
        // the isNested flag are skipped.
        liveVideoPlayerFragment?.takeIf { !isStateSaved }?.run {
            // After recreation the manager has already restored the player, so isAdded is true and
            // the player is not added a second time.
            if (!isAdded) this@LiveVideoFragment.childFragmentManager.beginTransaction()
                .add(R.id.liveVideoPlayerFragment, this)
                .commit()
            isNested = true
        }

        //feed fragment
        arguments?.getString("feed_page_id")?.also {
            val liveVideoFeedFragment =
                (childFragmentManager.findFragmentById(R.id.liveVideoFeedFragment) as? GetPageFragment
                    ?: GetPageFragment.newInstance(it, null, false, false, false, null, null))
                    .also { liveVideoFeedFragment = it }
            liveVideoFeedFragment.takeUnless { isStateSaved }?.run {
                if (!isAdded) this@LiveVideoFragment.childFragmentManager.beginTransaction().add(R.id.liveVideoFeedFragment, this)
                    .commit()
                isNested = true
                isNonGridFragment = true
            }
        }


        // Sets the status to SUCCESS at once, without waiting for either child to load.
        updateLoadingStatus(Status.SUCCESS)

    }


    override fun isScreenInFullScreen() = isFragmentInFullScreen

    /**
     * Returns false when there is no player.
     */
    override fun onBackPressedEvent(): Boolean = liveVideoPlayerFragment?.onBackPressedEvent()
        ?: false

    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        super.onRealVisibilityChanged(isNowVisible)
        liveVideoFeedFragment?.onRealVisibilityChanged(isNowVisible)
        liveVideoPlayerFragment?.onRealVisibilityChanged(isNowVisible)
    }

    override fun refreshImpl() {
        super.refreshImpl()
        liveVideoFeedFragment?.refreshImpl()
    }

    override fun getTitle(): String? {
        return arguments?.getString("title")
    }

    override val actionBarTitle: String?
        get() = getTitle()

    override fun onParentEnterFullScreenRequest(caller: Any) {
        super.onParentEnterFullScreenRequest(caller)
        // Forwards the request with this fragment as the caller, not the caller it received.
        liveVideoPlayerFragment?.onParentEnterFullScreenRequest(this)
    }

    override fun onParentExitFullScreenRequest(caller: Any) {
        super.onParentExitFullScreenRequest(caller)
        liveVideoPlayerFragment?.onParentExitFullScreenRequest(this)
    }

    override fun enterFragmentFullScreen() {
        super.enterFragmentFullScreen()
        view?.setBackgroundResource(android.R.color.black)
        view?.findViewById<View>(R.id.liveVideoFeedFragment)?.run {
            visibility = View.GONE
        }
        // Saves the player's current bottom target before pinning its bottom to the parent view,
        // so the player stretches down to the parent's bottom while the feed is gone.
        view?.findViewById<View>(R.id.liveVideoPlayerFragment)?.run {
            (layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                bottomToBottomConstraintId = layoutParams.bottomToBottom
                layoutParams.bottomToBottom = (parent as View).id
            }
        }
    }

    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()
        // Reverses enterFragmentFullScreen: shows the feed again, paints the root white and
        // restores the saved bottom constraint.
        view?.findViewById<View>(R.id.liveVideoFeedFragment)?.run {
            visibility = View.VISIBLE
        }
        view?.setBackgroundResource(android.R.color.white)
        view?.findViewById<View>(R.id.liveVideoPlayerFragment)?.run {
            (layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.bottomToBottom = bottomToBottomConstraintId
            }
        }
    }

}
