/*
 * Plays a live stream in a Dailymotion PlayerWebView, using the video id from the fragment
 * arguments, and switches the layout into and out of full screen. onCreateView binds the player
 * and its container. onViewCreated then fills the title and subtitle and loads the video, but only
 * when a "live_id" argument exists. Full screen toggles come from three places: the player's own
 * button event, back presses, and rotation on phones. All of them funnel into
 * handleFullScreenToggle, which runs on the main looper and flips isFullScreenInternal. Visibility
 * changes and play or ad play events keep playback paused while the fragment is not really
 * visible.
 */
package com.garberia.app.clean.ui.livevideo

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.AdPlayEvent
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.dailymotion.android.player.sdk.events.VideoStartEvent
import com.garberia.R
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.vo.Status

class LiveVideoDailyMotionPlayerFragment : AbsFragment(), FullscreenCapableScreen {
    private val logTag = LiveVideoDailyMotionPlayerFragment::class.java.simpleName
    /**
     * Bound to the main looper, so toggles posted from player callbacks run on the UI thread,
     * whatever thread delivered the event.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var playerWebView: PlayerWebView
    private lateinit var playerContainer: ViewGroup
    /**
     * Makes the load tag fire only on the first VideoStartEvent of this fragment instance; it is
     * never reset, so later starts do not tag again.
     */
    private var isTagSent = false
    // Player height saved when entering full screen
    private var playerHeight: Int? = null
    // Container layout params saved when entering full screen
    private var containerParams: ViewGroup.LayoutParams? = null
    /**
     * Picks the branch handleFullScreenToggle takes and is set only inside its posted block, so
     * two toggles posted back to back alternate between enter and exit.
     */
    private var isFullScreenInternal = false

    // Keep a store of views as we need to update them on full screen state
    private var subtitleView: TextView? = null
    private var titleViewContainer: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_live_video_dailymotion_player, container, false)

        playerWebView = view.findViewById(R.id.webViewPlayer)
        playerContainer = view.findViewById(R.id.playerContainer)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a live_id nothing is set up: titles stay empty, no listeners are attached, no
        // video loads and the loading status is left unchanged.
        val videoID = arguments?.getString("live_id")

        if (null != videoID) {
            setTitle(view)
            setSubTitle(view)
            updateLiveTitleContainer(view)
            preparePlayer(videoID)
            // Marks loading as finished as soon as the load is requested, without waiting for any
            // player event.
            updateLoadingStatus(Status.SUCCESS)
        }
    }

    /**
     * If current fragment is in full screen mode, then event is consumed
     * Else not consumed
     */
    override fun onBackPressedEvent(): Boolean {
        // If fragment is in full screen mode, return back to non full screen mode
        if (isFragmentInFullScreen) {
            // Back consumes the event while in full screen. In landscape on a phone it cannot leave, because
            // onConfigurationChanged would enter full screen again, so it only shows the rotate
            // hint.
            if (isForcedLandscapeFullScreenEnabled && activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Toast.makeText(context, R.string.rotate_phone_to_exit_fullscreen, Toast.LENGTH_LONG).show()
            } else {
                handleFullScreenToggle()
            }
            return true
        }

        return false
    }

    /**
     * Read from a boolean resource, so the value follows the device's resource qualifiers rather
     * than being decided at runtime.
     */
    override val isForcedLandscapeFullScreenEnabled get() = resources.getBoolean(R.bool.is_smart_phone)

    /**
     * Exit full screen when orientation is set to Portrait
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only for phones
        if (isForcedLandscapeFullScreenEnabled) {
            if (isFragmentInFullScreen) {
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    handleFullScreenToggle()
                }
            } else {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    handleFullScreenToggle()
                }
            }
        }
    }

    /**
     * Playback resumes every time the fragment becomes really visible, even if it had been paused
     * before it was hidden; hiding always pauses.
     */
    override fun onRealVisibilityChanged(isNowVisible: Boolean) {
        if (!isNowVisible) {
            pauseVideo()
        } else {
            playVideo()
        }
        super.onRealVisibilityChanged(isNowVisible)
    }

    override fun onPause() {
        super.onPause()
        try {
            playerWebView.onPause()
        } catch (t: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            playerWebView.onResume()
        } catch (t: Throwable) {
        }
    }

    /**
     * Both the screen title and the action bar title come from menu_title; the title argument only
     * fills the programTitle text view.
     */
    override fun getTitle(): String? = arguments?.getString("menu_title")

    override val actionBarTitle: String? get() = getTitle()

    private fun setTitle(view: View) {
        arguments?.getString("title")?.let {
            view.findViewById<TextView>(R.id.programTitle)?.text = it
        }
    }

    private fun setSubTitle(view: View) {
        arguments?.getString("subtitle")?.let {
            // subtitleView is stored only when a subtitle argument exists, so without one no view
            // is hidden or shown by full screen toggles.
            subtitleView = view.findViewById(R.id.liveSubtitle)
            subtitleView?.text = it
        }
    }

    private fun updateLiveTitleContainer(view: View) {
        // The container is always stored, so the toggle hides and shows it. It gets the live
        // background colour and a left padding of live_bottom_controls_margins.
        titleViewContainer = view.findViewById(R.id.liveProgramTitleContainer)
        titleViewContainer?.let { titleContainer ->
            titleContainer.setBackgroundColor(ContextCompat.getColor(view.context, R.color.live_background))
            titleContainer.setPadding(DimensionHelper.getDimensionPixelSize(view.context, R.dimen.live_bottom_controls_margins), 0, 0, 0)
        }
    }

    private fun preparePlayer(videoID: String) {
        setListeners()
        // Only the "video" key is passed to load, carrying the live_id value unchanged.
        val params = mutableMapOf<String, Any>()
        params["video"] = videoID
        loadVideo(params)
    }

    private fun setListeners() {
        try {
            playerWebView.setWebViewErrorListener(object : PlayerWebView.WebViewErrorListener {
                override fun onErrorReceived(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}
                override fun onErrorReceived(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
                override fun onShouldOverrideUrlLoadingFailed(exception: Exception) {}
                override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {}
                override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}
            })
            playerWebView.setEventListener(object : PlayerWebView.EventListener {
                override fun onEventReceived(event: PlayerEvent) {
                    when {
                        event is FullScreenToggleRequestedEvent -> {
                            // Mirrors onBackPressedEvent: on a phone held in landscape, the
                            // player's full screen button only shows the rotate hint, because
                            // rotating back to portrait is what exits.
                            if (isFragmentInFullScreen && isForcedLandscapeFullScreenEnabled && (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                                Toast.makeText(context, R.string.rotate_phone_to_exit_fullscreen, Toast.LENGTH_LONG).show()
                            } else {
                                handleFullScreenToggle()
                            }
                        }
                        event is VideoStartEvent -> {
                            if (!isTagSent) {
                                TagHelper.tagDailymotionWebViewLoaded()
                                isTagSent = true
                            }
                        }
                        // A play or ad play that starts while the fragment is not really visible
                        // is paused at once.
                        event is PlayEvent || event is AdPlayEvent -> {
                            if (!isReallyVisible) {
                                pauseVideo()
                            }
                        }
                    }
                }
            })
        } catch (t: Throwable) {
        }
    }

    private fun loadVideo(params: Map<String, Any>) {
        try {
            playerWebView.load(params)
        } catch (t: Throwable) {
        }
    }

    private fun playVideo() {
        try {
            playerWebView.play()
        } catch (t: Throwable) {
        }
    }

    private fun pauseVideo() {
        try {
            playerWebView.pause()
        } catch (t: Throwable) {
        }
    }

    private fun handleFullScreenToggle() {
        // The flag is read inside the posted block, so the branch follows the state at the moment
        // the block runs, not when the toggle was requested.
        handler.post {
            if (!isFullScreenInternal) {
                playerWebView.setFullscreenButton(true)
                // Saved before the container is stretched and read back by the exit branch, which
                // restores the container's original params so the layout constraints size it
                // again.
                playerHeight = playerWebView.layoutParams.height
                containerParams = playerContainer.layoutParams
                // Fresh match_parent params replace the saved ones, so the container is sized to
                // its parent while in full screen.
                playerContainer.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                view?.apply { setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.black)) }
                subtitleView?.visibility = View.GONE
                titleViewContainer?.visibility = View.GONE
                // Inside the posted lambda, plain this is the fragment too, so the fragment passes
                // itself as the screen entering full screen; the exit branch calls the matching
                // exit request.
                this@LiveVideoDailyMotionPlayerFragment.onChildEnterFullScreenRequest(this)
                isFullScreenInternal = true
            } else {
                playerWebView.setFullscreenButton(false)
                // The fallback applies only when the container had no params at enter time,
                // because this branch runs only after an enter has saved them.
                playerContainer.layoutParams = containerParams ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                playerHeight?.let { playerWebView.layoutParams.height = it }
                this@LiveVideoDailyMotionPlayerFragment.onChildExitFullScreenRequest(this)
                subtitleView?.visibility = View.VISIBLE
                titleViewContainer?.visibility = View.VISIBLE
                // Restores list_background_color, not whatever colour the view had before
                // entering, which is never saved.
                view?.apply { setBackgroundColor(ContextCompat.getColor(this.context, R.color.list_background_color)) }
                isFullScreenInternal = false
            }
        }
    }

    /**
     * Reports isFragmentInFullScreen, not isFullScreenInternal, which only steers the toggle.
     */
    override fun isScreenInFullScreen(): Boolean = isFragmentInFullScreen

    private fun logPlayerEvent(event: String) {
        handler.post {
            Log.i("DAILYMOTION_EVENT", event)
        }
    }

    companion object {
        /**
         * Each value is put only when non-null, so a null liveId yields a fragment that sets
         * nothing up in onViewCreated. The keys must match those read by onViewCreated, setTitle,
         * setSubTitle and getTitle.
         */
        fun newInstance(menuTitle: String?, liveId: String?, title: String?, subtitle: String?): LiveVideoDailyMotionPlayerFragment {
            val fragment = LiveVideoDailyMotionPlayerFragment()
            val bundle = Bundle()
            menuTitle?.let { bundle.putString("menu_title", it) }
            liveId?.let { bundle.putString("live_id", it) }
            title?.let { bundle.putString("title", it) }
            subtitle?.let { bundle.putString("subtitle", it) }
            fragment.arguments = bundle
            return fragment
        }
    }
}
