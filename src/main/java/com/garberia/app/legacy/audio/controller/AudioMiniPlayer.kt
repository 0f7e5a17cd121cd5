/*
 * Keeps one inflated mini-player view and moves it into or out of the current host's view group,
 * based on the shared AudioHelper playback state. The observers registered at construction run
 * updateVisibility and updateUI whenever the state, podcast track or live track LiveData emits.
 * updateVisibility reads AudioHelper again and combines it with the screen and background flags to
 * choose show or hide. shouldControllerBeVisible remembers that choice, so a host view assigned
 * later gets the same visibility. Styling comes from the host's style bundle at construction, and
 * again on the next host assignment after notifyDarkModeChanged.
 */
package com.garberia.app.legacy.audio.controller

import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import com.garberia.R
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.utils.Loggable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor host supplies only the application context and the initial style. Clicks go to
 * miniPlayerHost, which stays null until it is assigned.
 */
class AudioMiniPlayer(host: MiniPlayerHelper.MiniPlayerHost) : Loggable {

    /**
     * Inflated with a null parent so the same view can move between holder views; it has no parent
     * until show adds it.
     */
    private val playerView: View = LayoutInflater.from(host.miniPlayerHostUiContext.applicationContext)
        .inflate(R.layout.audio_mini_player, null, false)

    private var holderView: ViewGroup? = null
    private var audioState: AudioStateImpl? = null


    private var isPodcastPlayback: Boolean = false
    private var isAppInBackground: Boolean = false
    /**
     * The last show or hide decision, replayed by setHolderView when a holder arrives, including a
     * decision made while no holder was set.
     */
    private var shouldControllerBeVisible: Boolean = false
    private var isScreenInFullScreen: Boolean = false


    private val imageView: ImageView = playerView.findViewById(R.id.image)
    private val liveTitleView: TextView = playerView.findViewById(R.id.liveTitle)
    private val liveProgramView: TextView = playerView.findViewById(R.id.liveProgram)

    private val podcastTitleView: TextView = playerView.findViewById(R.id.podcastTitle)
    private val playbackControlsView: ImageView = playerView.findViewById(R.id.playbackControls)
    private val playbackControlsBackgroundView: ImageView = playerView.findViewById(R.id.playbackControlsBackground)
    private val closeView: ImageView = playerView.findViewById(R.id.close)
    /**
     * The URL last passed to the downloader; updateImage skips loading when the current URL equals
     * it.
     */
    private var previousImageUrl: String? = null

    @DrawableRes
    private var placeHolderRes: Int = 0
    private var isLivePlayerScreen: Boolean = false
    private var isNonLivePlayerScreen: Boolean = false
    private var isNoIndicatorScreen: Boolean = false
    /**
     * Set only by notifyDarkModeChanged and never cleared here, so once set, each later host
     * assignment reapplies the style bundle.
     */
    private var shouldRefreshStyle: Boolean = false

    /**
     * Assigning a host moves the player into that host's view according to the remembered
     * visibility. Restyling happens only if a dark mode change was reported.
     */
    var miniPlayerHost: MiniPlayerHelper.MiniPlayerHost? = null
        @UiThread
        set(value) {
            field = value
            setHolderView(value?.getMiniPlayerHostView())

            if (shouldRefreshStyle) {
                refreshMiniPlayerStyleFromHost(value)
            }
        }

    init {
        closeView.setOnClickListener {
            AudioHelper.release(host.miniPlayerHostUiContext.applicationContext)
        }

        playerView.setOnClickListener {
            // Passes true only when AudioHelper reports both a podcast and a channel.
            miniPlayerHost?.onMiniPlayerClicked(AudioHelper.hasPodcast && AudioHelper.hasChannel)
        }

        // observeForever must be called on the main thread, which the Main dispatcher provides.
        // The observers have no lifecycle owner, so they stay active whatever screen is shown.
        CoroutineScope(Dispatchers.Main).launch {
            AudioHelper.currentStateLiveData.observeForever {
                // Redraws only when the state or the podcast flag differs from the cached values,
                // so identical emissions are ignored.
                if (audioState != it || isPodcastPlayback != AudioHelper.hasPodcast) {
                    audioState = it
                    isPodcastPlayback = AudioHelper.hasPodcast
                    updateVisibility()
                    updateUI()
                }
            }
            AudioHelper.podcastTrackLiveData.observeForever {
                updateVisibility()
                updateUI()
            }
            AudioHelper.liveTrackLiveData.observeForever {
                updateVisibility()
                updateUI()
            }
        }
        // Podcasts pause and resume, while live streams stop instead of pausing. From STOPPED only
        // a live stream restarts, rebuilt from the remembered URL, title and image. A stopped
        // podcast, or a missing live URL, does nothing.
        playbackControlsBackgroundView.setOnClickListener { v ->
            when (AudioHelper.currentAudioState) {
                AudioStateImpl.PLAYING, AudioStateImpl.PREPARING -> {
                    if (AudioHelper.hasPodcast) AudioHelper.pause(v.context) else AudioHelper.stop(v.context)
                }
                AudioStateImpl.PAUSED -> AudioHelper.resume(v.context)
                AudioStateImpl.STOPPED -> {
                    if (!AudioHelper.hasPodcast) {
                        AudioHelper.currentLiveUrl?.let { url ->
                            AudioHelper.playLive(
                                v.context,
                                AudioTrackFactory.createLiveAudioTrack(
                                    url,
                                    AudioHelper.currentLiveTitle,
                                    AudioHelper.currentLiveImageUrl
                                )
                            )
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Initial styling from the constructor host; this does not depend on shouldRefreshStyle.
        refreshMiniPlayerStyleFromHost(host)
    }

    @UiThread
    fun cancel() {
        hide()
    }

    @UiThread
    fun setBackgroundColor(@ColorInt backgroundColor: Int) {
        // A value of -1 keeps the layout's background. As a ColorInt, -1 is opaque white, so white
        // cannot be applied through this method.
        if (backgroundColor != -1) {
            playerView.findViewById<View>(R.id.controls).setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Read only when a new image URL is loaded, so changing it leaves the image already shown
     * untouched.
     */
    fun setPlaceholder(@DrawableRes placeholder: Int) {
        placeHolderRes = placeholder
    }

    @UiThread
    fun setLiveTitleColor(@ColorInt titleColor: Int) {
        liveTitleView.setTextColor(titleColor)
    }

    @UiThread
    fun setLiveTitleStyle(@StyleRes liveTitleStyle: Int) {
        setTextViewStyle(liveTitleView, liveTitleStyle)
    }

    @UiThread
    fun setLiveProgramTitleStyle(@StyleRes liveProgramStyle: Int) {
        setTextViewStyle(liveProgramView, liveProgramStyle)
    }

    @UiThread
    fun setPodcastProgramTitleStyle(@StyleRes podcastProgramStyle: Int) {
        setTextViewStyle(podcastTitleView, podcastProgramStyle)
    }

    @UiThread
    fun setLiveTitleText(liveTitleText: String) {
        liveTitleView.text = liveTitleText
    }

    @UiThread
    fun setContentColor(@ColorInt contentColor: Int) {
        podcastTitleView.setTextColor(contentColor)
        liveProgramView.setTextColor(contentColor)
        playbackControlsView.setColorFilter(contentColor)
        closeView.setColorFilter(contentColor)
    }

    @UiThread
    fun setPlaybackButtonsBackground(@DrawableRes background: Int) {
        playbackControlsBackgroundView.setBackgroundResource(background)
    }

    /**
     * Notifies that the app is in background and the controller should not be visible
     */
    fun notifyBackground() {
        isAppInBackground = true
        updateVisibility()
    }

    /**
     * Notifies that the app is back in foreground and the controller visibility should be re-evaluated
     */
    fun notifyForeground() {
        isAppInBackground = false
        updateVisibility()
    }

    /**
     * Only marks the style as stale; nothing is restyled until miniPlayerHost is next assigned.
     */
    fun notifyDarkModeChanged() {
        shouldRefreshStyle = true
    }

    /**
     * Updates the mini player visibility according to the kind of screen being shown.
     *
     * If our screen is capable of entering the fullscreen mode, it can notify the mini player and
     * the player should be hidden.
     */
    @UiThread
    fun notifyScreenStateChange(screen: Any) {
        // Fullscreen is read once per call, so a screen that enters or leaves fullscreen must call
        // this again.
        isScreenInFullScreen = screen is FullscreenCapableScreen && screen.isScreenInFullScreen()

        // The three screen flags are reset first so a flag from the previous screen does not carry
        // over; at most one is set again below.
        isNoIndicatorScreen = false
        isLivePlayerScreen = false
        isNonLivePlayerScreen = false

        when (screen) {
            is AudioPlayerContainerScreen -> {
                screenIsAudioPlayerContainer(screen)
            }
            is NoMiniPlayerScreen -> {
                isNoIndicatorScreen = true
                updateVisibility()
            }
            else -> {
                updateVisibility()
            }
        }
    }

    /**
     * Background, non-live player screens, no-indicator screens and fullscreen always block the
     * player. On a live player screen it is allowed only for a podcast: a PAUSED podcast there
     * passes, a playing live stream does not.
     */
    private fun isIndicatorAllowedOnScreen(): Boolean =
        !isAppInBackground && (!isNonLivePlayerScreen) && (!isNoIndicatorScreen) &&
                (!isScreenInFullScreen) && (!isLivePlayerScreen || isPlayingNonLiveStream())

    /**
     * A null state counts as not playing.
     */
    private fun isPlayingNonLiveStream(): Boolean =
        audioState?.let {
            isPodcastPlayback && (it == AudioStateImpl.PLAYING || it == AudioStateImpl.PAUSED)
        } ?: false


    private fun screenIsAudioPlayerContainer(screen: AudioPlayerContainerScreen) {
        if (screen.isLivePlayer) {
            isLivePlayerScreen = true
        } else {
            isNonLivePlayerScreen = true
        }
        updateVisibility()
    }

    @UiThread
    private fun setHolderView(controllerHolderView: ViewGroup?) {
        // The holder is stored even when null. A non-null holder gets the remembered visibility
        // applied at once.
        holderView = controllerHolderView
        controllerHolderView?.let {
            if (shouldControllerBeVisible) {
                show()
            } else {
                hide()
            }
        }
    }

    @UiThread
    private fun hide() {
        // Cleared even with no holder, so a holder assigned later starts hidden.
        shouldControllerBeVisible = false
        holderView?.also {
            // Finding the controls id in the holder marks the player as attached; removal is only
            // attempted then.
            if (it.findViewById<View?>(R.id.controls) != null) {
                it.removeView(playerView)
            }
        }
    }

    private fun show() {
        try {
            shouldControllerBeVisible = true
            holderView?.also {
                if (it.findViewById<View?>(R.id.controls) == null) { // Check if it needs adding at all

                    // Remove by current parent
                    playerView.parent?.let {
                        (it as ViewGroup).removeView(playerView)
                    }

                    // Add
                    if (playerView.parent == null) {
                        // Normally the parent was just cleared, so the view is added right away.
                        // Otherwise the add is retried on the holder's next message loop turn.
                        it.addView(playerView)
                    } else {

                        // In case non-modifiable, force re-addition
                        it.post {
                            // Checked again because the view may still be attached, or may have
                            // been added elsewhere, by the time the posted action runs.
                            if (playerView.parent == null) {
                                it.addView(playerView)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while attaching is logged and swallowed; shouldControllerBeVisible is
            // already true at this point.
            Log.e(logTag(), "Failed to show bottom audio controller !", e)
        }
    }

    private fun updateVisibility() {
        // Reads AudioHelper again, so these fields can differ from the value the observer just
        // compared.
        isPodcastPlayback = AudioHelper.hasPodcast
        audioState = AudioHelper.currentAudioState

        if (!isIndicatorAllowedOnScreen()) { // never show controller when the app is hidden or on unsupported screen
            hide()
        } else when {
                audioState== AudioStateImpl.PREPARING ||
                audioState == AudioStateImpl.PLAYING ||
                audioState == AudioStateImpl.PAUSED ||
                        AudioHelper.isStoppedLive && AudioHelper.showLiveWhenStopped -> show()
                audioState == AudioStateImpl.STOPPED -> hide() // nothing is playing or loading

                else -> {}
        }
    }

    @UiThread
    private fun updatePlaybackButtons() {
        // Podcasts get a pause icon and live streams a stop icon, matching what the click handler
        // does. A null state shows play.
        audioState?.let {

            if (isPodcastPlayback) {
                when (it) {
                    AudioStateImpl.PLAYING, AudioStateImpl.PREPARING ->
                        playbackControlsView.setImageResource(R.drawable.ic_pause_white_miniplayer)
                    AudioStateImpl.PAUSED, AudioStateImpl.STOPPED ->
                        playbackControlsView.setImageResource(R.drawable.ic_play_arrow_white_miniplayer)

                    else ->
                        playbackControlsView.setImageResource(R.drawable.ic_play_arrow_white_miniplayer)
                }

            } else {
                when (it) {
                    AudioStateImpl.PLAYING, AudioStateImpl.PREPARING ->
                        playbackControlsView.setImageResource(R.drawable.ic_stop_white)
                    AudioStateImpl.PAUSED, AudioStateImpl.STOPPED ->
                        playbackControlsView.setImageResource(R.drawable.ic_play_arrow_white_miniplayer)

                    else ->
                        playbackControlsView.setImageResource(R.drawable.ic_play_arrow_white_miniplayer)
                }
            }
        } ?: run {
            playbackControlsView.setImageResource(R.drawable.ic_play_arrow_white_miniplayer)
        }
    }

    @UiThread
    private fun updateTitle() {
        // A podcast hides both live views and shows its own title; the live branch does the
        // reverse.
        if (isPodcastPlayback) {
            liveTitleView.visibility = View.GONE
            liveProgramView.visibility = View.GONE

            // The text is assigned only when it differs, so an unchanged title is not rewritten. A
            // null title keeps the previous text.
            AudioHelper.currentPodcastTitle?.let {
                if (it != podcastTitleView.text.toString()) {
                    podcastTitleView.text = it
                }
            }
            // Configure marquee scrolling, when the main title is long
            podcastTitleView.isSelected = true

            podcastTitleView.visibility = View.VISIBLE
        } else {
            podcastTitleView.visibility = View.GONE

            // The live title from AudioHelper goes into liveProgramView; liveTitleView keeps the
            // text from the host's style bundle.
            AudioHelper.currentLiveTitle?.let {
                if (it != liveProgramView.text.toString()) {
                    liveProgramView.text = it
                }
            }
            // Configure marquee scrolling, when the main title is long
            liveProgramView.isSelected = true

            liveTitleView.visibility = View.VISIBLE
            liveProgramView.visibility = View.VISIBLE
        }
    }

    private fun updateImage() {
        // A null URL leaves the previous image in place.
        AudioHelper.currentTrackImageUrl?.let {
            if (it != previousImageUrl) {
                BitmapDownloader.loadBitmapIntoImageView(imageView, it, placeHolderRes, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX)
                previousImageUrl = it
            }
        }
    }

    private fun updateUI() {
        updatePlaybackButtons()
        updateTitle()
        updateImage()
    }

    /**
     * @param textStyle - resource from styles.xml without ampersand
     * */
    @UiThread
    private fun setTextViewStyle(textView: TextView, @StyleRes textStyle: Int) {
        // The single-argument setTextAppearance exists from API 23 (M); older versions need the
        // overload that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(textStyle)
        } else {
            textView.setTextAppearance(textView.context, textStyle)
        }
    }

    /**
     * A null host changes nothing. Every bundle value goes through the public setters above, so
     * their rules apply, such as -1 keeping the background.
     */
    private fun refreshMiniPlayerStyleFromHost(miniPlayerHost: MiniPlayerHelper.MiniPlayerHost?) {
        miniPlayerHost?.let {
            val bundle = it.getMiniPlayerStyleBundle()
            setBackgroundColor(bundle.backgroundColor())
            setLiveTitleColor(bundle.titleTextColor())
            setLiveTitleText(bundle.liveTitleText())
            setContentColor(bundle.contentColor())
            setPlaybackButtonsBackground(bundle.playbackButtonsBackground())
            setPlaceholder(bundle.imagePlaceHolder())
            setLiveTitleStyle(bundle.liveTitleStyle())
            setLiveProgramTitleStyle(bundle.liveProgramStyle())
            setPodcastProgramTitleStyle(bundle.podcastProgramStyle())
        }
    }
}
