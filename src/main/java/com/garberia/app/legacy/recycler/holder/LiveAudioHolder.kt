/*
 * Binds a Program to a live audio player card in a list: it sizes the player container, shows the
 * programme's time range, title and background image, and wires the play/stop, call and
 * direct-studio controls. update is the only entry point. When the first payload is an
 * AudioStateImpl, it switches the loader, button container and equalizer between the preparing,
 * playing and stopped looks. Views that depend on the programme are rebound only when the Program
 * differs from currentProgram, which survives between binds. Taps on the container go to
 * AudioHelper, which stops the live stream or starts one built from liveUrl.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.garberia.R
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.TelephonyHelper
import com.garberia.app.legacy.helper.TextViewHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.programs.Program
import java.util.Date

/**
 * liveUrl is the stream address for every live track this holder starts. When
 * optimalContainerHeight is null, the player container keeps the height from its layout.
 */
class LiveAudioHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?,
    private val liveUrl: String,
    private val optimalContainerHeight: Int?
) : AbsHolder<Program>(view, recyclerEventListener) {

    private val playerContainer: View = view.findViewById(R.id.livePlayerContainer)
    private val backgroundImage: ImageView = view.findViewById(R.id.livePlayerBackgroundImage)
    private val timeTextView: TextView = view.findViewById(R.id.livePlayerTimeTextView)
    private val titleTextView: TextView = view.findViewById(R.id.livePlayerTitleTextView)
    private val playPauseButton: ImageView = view.findViewById(R.id.livePlayerButton)
    private val liveLoader: ProgressBar = view.findViewById(R.id.livePlayerLoader)
    private val callStudioButton = view.findViewById<TextView>(R.id.callButton)
    private val phoneImage = view.findViewById<ImageView>(R.id.phoneImage)
    private val directStudioButton = view.findViewById<TextView>(R.id.directStudioButton)
    private val equalizerView = view.findViewById<ImageView>(R.id.equalizerImageView)
    private val livePlayerButtonContainer = view.findViewById<FrameLayout>(R.id.livePlayerButtonContainer)
    /**
     * Last Program bound here. update compares against it with equals, so re-binding an equal
     * programme skips the reload of the title, time and image.
     */
    private var currentProgram: Program? = null

    override fun update(businessObject: Program, isSelected: Boolean, payloads: List<Any>?) {
        // Nothing is bound while the base holder has no Activity to work with.
        val activity = activity ?: return
        updateContainerHeight()
        // Only the first payload is checked. For example, a notify carrying AudioStateImpl.PLAYING
        // with the same Program changes only the playback controls, because the equality check
        // below then skips the rest.
        if (!payloads.isNullOrEmpty() && payloads[0] is AudioStateImpl) {
            updatePlaybackButton(payloads[0] as AudioStateImpl)
        }
        if (currentProgram != businessObject || businessObject == null) {
            currentProgram = businessObject
            if (businessObject != null) {
                updateTitle(activity, businessObject)
                updateBackgroundImage(businessObject)
                updatePlayerContainer(activity, businessObject)
            }
        }
        // These two run on every bind, payload-only ones included, so a recycled holder always
        // ends up with listeners tied to the current Activity.
        setupCallButton(activity)
        setupDirectStudioButton(activity)
    }

    /**
     * Both branches set clickability, enabled state and text colour, because a recycled view may
     * still carry the opposite state. The listener is cleared when the device has no telephony, so
     * a tap does nothing.
     */
    private fun setupCallButton(activity: Activity) {
        val isTelephonyFeatureAvailable = TelephonyHelper.isTelephonyFeatureAvailable(activity)
        if (!isTelephonyFeatureAvailable) {
            callStudioButton.isClickable = false
            callStudioButton.isEnabled = false
            callStudioButton.setTextColor(ContextCompat.getColor(activity, R.color.android_system_gray))
            DrawableCompat.setTint(
                phoneImage.drawable,
                ContextCompat.getColor(activity, R.color.android_system_gray)
            )
            callStudioButton.setOnClickListener(null)
            return
        } else {
            callStudioButton.isClickable = true
            callStudioButton.isEnabled = true
            // Resources.getColor(int, Theme) exists only from API 23. Older devices use the
            // one-argument form. A null theme means the colour is resolved without theme
            // attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                callStudioButton.setTextColor(
                    callStudioButton.resources.getColor(
                        R.color.live_player_button_main_color,
                        null
                    )
                )
            } else {
                callStudioButton.setTextColor(
                    callStudioButton.resources.getColor(R.color.live_player_button_main_color)
                )
            }
        }
        // The listener captures the Activity passed to this bind, so the next bind replaces it.
        callStudioButton.setOnClickListener(View.OnClickListener { TelephonyHelper.callRmcStudio(activity) })
    }

    /**
     * Navigation goes through the static entry on MainNavigationActivity, with the target screen
     * stored as a Serializable under the Screen.ScreenId name key.
     */
    private fun setupDirectStudioButton(activity: Activity) {
        directStudioButton.setOnClickListener {
            val args = Bundle()
            args.putSerializable(Screen.ScreenId.name, Screen.DirectStudioScreen)
            MainNavigationActivity.staticShowScreen(args)
        }
    }

    /**
     * The placeholder is shown until the download finishes and stays if it fails.
     * KEEP_RATIO_WITH_MAX is passed to the URL sizing.
     */
    private fun updateBackgroundImage(program: Program) {
        BitmapDownloader.loadBitmapIntoImageView(
            backgroundImage,
            program.image,
            R.drawable.placeholder_logo_dark_square,
            UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX
        )
    }

    /**
     * A tap from idle shows the preparing look at once, before AudioHelper reports any state.
     * Playback changes only when a recycler listener is present: while live audio is playing or
     * preparing it is stopped, otherwise a live track is built from liveUrl and the programme's
     * title and image, then played.
     */
    private fun updatePlayerContainer(activity: Activity, program: Program) {
        // The listener is replaced whenever a new programme is bound, so the track metadata always
        // comes from the latest Program.
        playerContainer.setOnClickListener {
            val helper = AudioHelper
            if (!helper.isPlayingLive &&
                !helper.isPreparingLive
            ) {
                updatePlaybackButton(AudioStateImpl.PREPARING)
            }
            if (recyclerEventsListener != null) {
                if (helper.isPlayingLive ||
                    helper.isPreparingLive
                ) {
                    helper.stop(activity)
                } else {
                    val audioTrack = AudioTrackFactory.createLiveAudioTrack(
                        liveUrl,
                        program.title,
                        program.image
                    )
                    helper.playLive(activity, audioTrack)
                }
            }
        }
    }

    private fun updateTitle(activity: Activity, program: Program) {
        // Get the start and end time
        val startTime = program.longStartTime
        // Date(Long) treats the value as milliseconds since the epoch. A missing time gives a null
        // string.
        val start: String? = if (startTime != null) {
            DateHelper.getProgramFormattedDate(Date(startTime))
        } else {
            null
        }
        val endTime = program.longEndTime
        val end: String? = if (endTime != null) {
            DateHelper.getProgramFormattedDate(Date(endTime))
        } else {
            null
        }

        // Both ends are required. If either is missing, timeTextView keeps whatever text it had
        // before, possibly from an earlier programme.
        if (start != null && end != null) {
            // The format string receives the prefix, the start and the end, in that order.
            timeTextView.text = activity.resources.getString(
                R.string.live_audio_player_item_time_format,
                activity.resources.getString(R.string.live_programme_time_prefix),
                start,
                end
            )
        }

        val text = program.title
        if (text != null) {
            // The size limit is resolved for the screen density and handed to autoSizeTextView
            // before the text is set. A null title leaves the old text in place.
            val maxTextSize =
                DimensionHelper.getDensityDependentDimension(activity, R.dimen.live_player_title_text_view_dimen)
            TextViewHelper.autoSizeTextView(text, titleTextView, maxTextSize)
            titleTextView.text = text
        }
    }

    /**
     * Only PREPARING, PLAYING, PAUSED and STOPPED change the views. Any other state leaves the
     * current look unchanged.
     */
    private fun updatePlaybackButton(audioState: AudioStateImpl) {
        when (audioState) {
            AudioStateImpl.PREPARING -> handlePreparing()
            AudioStateImpl.PLAYING -> handlePlaying()
            AudioStateImpl.PAUSED, AudioStateImpl.STOPPED -> handleStopped()
            else -> {}
        }
    }

    /**
     * layoutParams is written back only when the height actually differs, because assigning it
     * triggers a new layout pass on every bind.
     */
    private fun updateContainerHeight() {
        val layoutParams: ViewGroup.LayoutParams = playerContainer.layoutParams
        val optimalHeight = optimalContainerHeight
        if (optimalHeight != null && optimalHeight != layoutParams.height) {
            layoutParams.height = optimalHeight
            playerContainer.layoutParams = layoutParams
        }
    }

    /**
     * setImageResource(0) leaves the button with no drawable. The equalizer alone signals
     * playback.
     */
    private fun handlePlaying() {
        // Hide the loader
        liveLoader.visibility = View.INVISIBLE
        livePlayerButtonContainer.visibility = View.INVISIBLE
        equalizerView.visibility = View.VISIBLE
        playPauseButton.setImageResource(0)
    }

    /**
     * Only the button container is hidden and the animation started. The visibility of the
     * equalizer and the loader is left as it was.
     */
    private fun handlePreparing() {
        // Hide the pause button
        livePlayerButtonContainer.visibility = View.INVISIBLE
        // The running check keeps repeated PREPARING payloads from restarting the animation.
        if (!(equalizerView.drawable as Animatable).isRunning) {
            (equalizerView.drawable as Animatable).start()
        }
    }

    /**
     * PAUSED and STOPPED share this look. The animation is stopped first, then the equalizer is
     * set to GONE so it no longer takes space, and the play icon and its container are shown.
     */
    private fun handleStopped() {
        // Hide the loader
        liveLoader.visibility = View.INVISIBLE
        // Show the play button
        if ((equalizerView.drawable as Animatable).isRunning) {
            (equalizerView.drawable as Animatable).stop()
        }
        equalizerView.visibility = View.GONE
        playPauseButton.setImageResource(R.drawable.ic_play_arrow_white)
        playPauseButton.visibility = View.VISIBLE
        livePlayerButtonContainer.visibility = View.VISIBLE
    }
}
