/*
 * Shows a player screen for one podcast item picked from a channel and sends every playback
 * command to AudioHelper. The base fragment feeds loaded data into updateUiFromData, which routes
 * it by type. A successful channel resource fills in the title, artwork and current item, and
 * marks the screen's mandatory data as loaded. Play position, buffer position, audio state and
 * track changes then keep the seek bar, time labels, play/pause icon and next/previous buttons in
 * step. The play/pause button and the seek bar both depend on currentPodcastItem and
 * currentPodcastChannel, which are set only once a channel has arrived.
 */
package com.garberia.app.legacy.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.viewModels
import com.garberia.R
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.controller.AudioPlayerContainerScreen
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsMultipleDataSourceFragment
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.PodcastHelper
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.viewmodel.PodcastPlayerViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.audio.entity.AudioTrack
import com.garberia.domain.audio.entity.BufferPosition
import com.garberia.domain.audio.entity.PlayPosition
import com.garberia.domain.audio.entity.PodcastAudioState
import com.garberia.domain.audio.entity.PodcastChannel
import com.garberia.domain.audio.entity.PodcastItem

class PodcastPlayerFragment : AbsMultipleDataSourceFragment(),
        AudioPlayerContainerScreen {

    companion object {

        /**
         * The endpoint_url key is written only when endpointUrl is non-null, so playPodcast reads
         * null from arguments when it was left out. item_url is later looked up inside the loaded
         * channel to find the item to show.
         */
        fun newInstance(endpointUrl: String?,
                        itemUrl: String,
                        channelTitle: String,
                        programTitle: String): PodcastPlayerFragment {
            val fragment = PodcastPlayerFragment()
            val args = Bundle().apply {
                putString("item_url", itemUrl)
                putString("channel_title", channelTitle)
                putString("program_title", programTitle)
                if (endpointUrl != null) {
                    putString("endpoint_url", endpointUrl)
                }
            }

            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by viewModels<PodcastPlayerViewModel>()

    private var podcastPlayerImage: ImageView? = null

    private var seekBar: SeekBar? = null
    private var positionText: TextView? = null
    private var durationText: TextView? = null
    /**
     * Last duration read from AudioHelper, in milliseconds. updateDuration redraws the seek bar
     * maximum and the duration label only when the value differs from this one.
     */
    private var lastDurationMs: Long = 0

    private var rewindBtnContainer: View? = null
    private var rewindIcon: ImageView? = null
    private var forwardBtnContainer: View? = null
    private var forwardIcon: ImageView? = null

    private var titleText: TextView? = null
    private var playPauseImg: ImageView? = null
    private var currentPodcastItem: PodcastItem? = null
    private var currentPodcastChannel: PodcastChannel? = null

    /**
     * Most recent play position in milliseconds. updateDuration applies it to the seek bar again
     * after changing the maximum.
     */
    private var positionMs: Int = 0

    override val isLivePlayer = false

    override fun getMultipleDataSourceViewModelImpl(): PodcastPlayerViewModel =
        viewModel

    @ColorRes
    override fun getBackgroundColorResId(): Int =
        R.color.podcast_player_color

    override val actionBarBackgroundColor: Int
        @ColorRes
        get() = R.color.podcast_view_background

    override val statusBarBackgroundColor: Int
        @ColorRes
        get() = R.color.podcast_header_action_bar_color

    override val actionBarTitle: String?
        get() = arguments?.getString("channel_title")

    override val actionBarTitleTextColor: Int
        @ColorRes
        get() = R.color.podcast_player_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_podcast_player, container, false)
        podcastPlayerImage = rootView.findViewById(R.id.podcastPlayerImage)
        seekBar = rootView.findViewById(R.id.podcastPlayerSeekBar)
        positionText = rootView.findViewById(R.id.podcastPlayerPositionText)
        durationText = rootView.findViewById(R.id.podcastPlayerDurationText)
        // Reset on each new view so that a recreated view redraws the duration even when the track
        // length has not changed.
        lastDurationMs = 0
        titleText = rootView.findViewById<TextView>(R.id.podcastPlayerTitleText)?.apply{
            //text field that scrolls on himself, requires focus
            requestFocus()
        }

        playPauseImg = rootView.findViewById(R.id.podcastPlayerPlayPauseBtn)

        forwardBtnContainer = rootView.findViewById(R.id.podcastPlayerForwardBtnContainer)
        rewindBtnContainer = rootView.findViewById(R.id.podcastPlayerRewindBtnContainer)
        forwardIcon = rootView.findViewById(R.id.podcastPlayerForwardIcon)
        rewindIcon = rootView.findViewById(R.id.podcastPlayerRewindIcon)

        // The next and previous containers are made clickable or not by updateForwardIcon and
        // updateRewindIcon, based on where the playing item sits in the playlist.
        forwardBtnContainer?.setOnClickListener { v -> AudioHelper.next(v.context) }
        rewindBtnContainer?.setOnClickListener { v -> AudioHelper.previous(v.context)}

        playPauseImg?.setOnClickListener { v -> handlePlayPauseBtnClick(v.context) }

        seekBar?.let {
            setupSeekBar(it)
        }

        // When sharing is turned off, the share icon is set to GONE, so it takes no space and gets
        // no click listener.
        if (FeatureDecisions.isSharingEnabled()) {
            rootView.findViewById<View>(R.id.podcastPlayerShareIcon)
                    .setOnClickListener { view -> share(view.context) }
        } else {
            rootView.findViewById<View>(R.id.podcastPlayerShareIcon).visibility = View.GONE
        }

        rootView.findViewById<View>(R.id.podcastPlayerRewind10SecondsBtn)
                .setOnClickListener { v  ->
                    AudioHelper.rewind10Seconds(v.context)
                }

        rootView.findViewById<View>(R.id.podcastPlayerForward10SecondsBtn)
                .setOnClickListener { v ->
                    AudioHelper.forward10Seconds(v.context)
                }

        return rootView
    }


    /**
     * Dispatches on the runtime type of the data. For a Resource, only one with SUCCESS status
     * holding a PodcastChannel has any effect, so loading, error or other payloads are ignored
     * here.
     */
    override fun updateUiFromData(data: Any?) {
        super.updateUiFromData(data)

        when(data) {
            is PlayPosition -> updatePlayPosition(data.position)
            is BufferPosition -> updateBufferPosition(data.position)
            is PodcastAudioState -> updatePodcastAudioState(data)
            is AudioTrack -> updatePodcastTrack(data)
            is Resource<*> -> {
                val resourceData = data.data
                if (resourceData is PodcastChannel && data.status == Status.SUCCESS){
                    updatePodcastChannel(resourceData)
                    onMandatoryDataLoaded()
                }
            }
        }
    }

    /**
     * Does nothing when the fragment has no context or the channel has no item list. If item_url
     * does not match an item in the channel, the channel is still stored, but the current item,
     * header and title stay unchanged.
     */
    private fun updatePodcastChannel(channel: PodcastChannel) {
        if (context != null && channel.podcastItems != null) {
            currentPodcastChannel = channel
            val podcastUrl = arguments?.getString("item_url")
            podcastUrl?.let {
                val podcastItem = channel.getItem(it)
                if (podcastItem != null) {
                    currentPodcastItem = podcastItem

                    // The channel's image comes first. The item's own image is used only when the
                    // channel has none, and if neither exists the header keeps whatever it showed
                    // before.
                    val channelImageUrl = channel.imageUrl
                    if (channelImageUrl != null) {
                        updateHeaderImage(channelImageUrl)
                    } else {
                        podcastItem.imageUrl?.let { itemImageUrl -> updateHeaderImage(itemImageUrl) }
                    }

                    updateDuration()
                    updateNextPreviousButtons()
                    titleText?.text = podcastItem.title
                }
            }
        }
    }

    /**
     * Positions are in milliseconds, the same unit as the seek bar maximum. The first update
     * enables the seek bar. updateDuration is called on every tick because the duration can become
     * known only after playback has started.
     */
    private fun updatePlayPosition(position: Int) {
        positionMs = position
        seekBar?.let {
            if(!it.isEnabled) {
                it.isEnabled = true
            }
            it.progress = position
        }
        positionText?.text = DateHelper.getFormattedDurationMs(position.toLong())
        updateDuration()
    }

    /**
     * The buffered position is drawn as the seek bar's secondary progress, on the same millisecond
     * scale as the play position.
     */
    private fun updateBufferPosition(position: Int) {
        seekBar?.let {
            if(!it.isEnabled) {
                it.isEnabled = true
            }
            seekBar?.secondaryProgress = position
        }
    }

    private fun updatePodcastAudioState(audioState: PodcastAudioState) {
        val audioStateValue = audioState.state
        // PREPARING shows the pause icon as PLAYING does, matching handlePlayPauseBtnClick, which
        // pauses in both states. Any other state leaves the icon unchanged.
        if (audioStateValue === AudioStateImpl.PREPARING
                || audioStateValue === AudioStateImpl.PLAYING) {
            playPauseImg?.setImageResource(R.drawable.ic_pause_white)
        } else if (audioStateValue === AudioStateImpl.PAUSED
                || audioStateValue === AudioStateImpl.STOPPED) {
            playPauseImg?.setImageResource(R.drawable.ic_play_arrow_white)
        }
    }

    /**
     * Finds the item again inside the loaded channel by the track URL. If the track is not in this
     * channel, currentPodcastItem becomes null and the title stays as it was. If no channel is
     * loaded or the URL is null, the item is also cleared, and play/pause clicks are then ignored.
     */
    private fun updatePodcastTrack(podcastTrack: AudioTrack) {
        if (currentPodcastChannel != null && podcastTrack.url != null) {

            val playingPodcast = currentPodcastChannel!!.getItem(podcastTrack.url!!)
            currentPodcastItem = playingPodcast

            if (playingPodcast != null) {
                updateDuration()
                titleText?.text = playingPodcast.title
                updateNextPreviousButtons()
            }

        } else {
            currentPodcastItem = null
        }
    }

    private fun updateHeaderImage(detailImage: String) {
        podcastPlayerImage?.let {
            BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(
                    it,
                    detailImage,
                    R.drawable.placeholder_logo_dark_square,
                    UrlCustomizer.SizeMode.KEEP_RATIO,
                    resources.getInteger(R.integer.podcast_rounding_corner_radius),
                    true)
        }
    }

    /**
     * SeekBar.max is an Int, so a duration above Int.MAX_VALUE becomes 0 and is skipped. Progress
     * is set again after max because ProgressBar clamps progress to the old maximum (100 by
     * default). For example, a position of 90000 set before a 1800000 ms duration was known would
     * have been clamped to 100.
     */
    private fun updateDuration() {
        if (context != null) {
            val currentDuration = AudioHelper.getCurrentDuration()
            if (currentDuration != lastDurationMs) {
                lastDurationMs = currentDuration
                val duration: Int = if (currentDuration <= Int.MAX_VALUE) {
                    currentDuration.toInt()
                } else {
                    0
                }
                // A zero or negative duration leaves the old maximum and label in place.
                // lastDurationMs has already been updated, so the same value will not be processed
                // again.
                if(duration > 0){
                    seekBar?.max = duration
                    seekBar?.progress = positionMs
                    durationText?.text = DateHelper.getFormattedDurationMs(duration.toLong())
                }
            }
        }

    }

    private fun updateNextPreviousButtons() {
        updateRewindIcon()
        updateForwardIcon()
    }

    private fun updateRewindIcon() {
        if (AudioHelper.isPlayingFirstItemOnTheList) {
            // An alpha of 100 out of 255 dims the icon. Making the container not clickable stops
            // touches from reaching its click listener.
            rewindIcon?.imageAlpha = 100
            rewindBtnContainer?.isClickable = false
        } else {
            rewindIcon?.imageAlpha = 255
            rewindBtnContainer?.isClickable = true
        }
    }

    private fun updateForwardIcon() {
        if (AudioHelper.isPlayingLastItemOnTheList) {
            forwardIcon?.imageAlpha = 100
            forwardBtnContainer?.isClickable = false
        } else {
            forwardIcon?.imageAlpha = 255
            forwardBtnContainer?.isClickable = true
        }
    }

    /**
     * The click is ignored until a current item is known. If the same podcast is loaded, a STOPPED
     * state restarts it through playPodcast, and states not listed do nothing. A different podcast
     * is always started from scratch.
     */
    private fun handlePlayPauseBtnClick(context : Context) {
        val selectedPodcastItem = currentPodcastItem ?: return

        if (AudioHelper.isSamePodcast(selectedPodcastItem.url)) {
            when (AudioHelper.currentAudioState) {
                AudioStateImpl.PLAYING, AudioStateImpl.PREPARING -> AudioHelper.pause(context)
                AudioStateImpl.STOPPED -> playPodcast(context, selectedPodcastItem)
                AudioStateImpl.PAUSED -> AudioHelper.resume(context)
                else -> {}
            }
        } else {
            playPodcast(context, selectedPodcastItem)
        }
    }

    private fun playPodcast(context : Context, selectedPodcastItem: PodcastItem) {
        // If program_title is not a String in the arguments, or the channel has no items, nothing
        // is played.
        val programTitle = arguments?.get("program_title") as? String
        val endpointUrl= arguments?.getString("endpoint_url")

        val podcastItems = currentPodcastChannel?.podcastItems
        if (programTitle != null && podcastItems != null) {
            val podcastTrack = AudioTrackFactory.createPodcastAudioTrack(
                    programTitle,
                    currentPodcastChannel?.title,
                    selectedPodcastItem.title,
                    selectedPodcastItem.url,
                    selectedPodcastItem.durationMs,
                    selectedPodcastItem.link,
                    selectedPodcastItem.imageUrl)

            // The playlist is built from all items in the channel, which lets the next and
            // previous buttons move through the channel.
            val podcastPlaylist = PodcastHelper.createAudioPlaylistFromPodcastItems(
                    programTitle, currentPodcastChannel?.title, podcastItems)

            // The endpoint URL may be null when newInstance was given none.
            AudioHelper.playPodcast(context,
                    endpointUrl,
                    podcastTrack,
                    podcastPlaylist,
                    true)
        }
    }

    /**
     * Shares what AudioHelper reports as the current podcast, which is not always
     * currentPodcastItem. No chooser opens when the title or the link is missing.
     */
    private fun share(context: Context) {
        val podcastTitle = AudioHelper.currentPodcastTitle
        val podcastLink = AudioHelper.currentPodcastLink

        if (podcastTitle != null && podcastLink != null) {
            val dialogTitle = getString(R.string.share_podcast_title)
            val appName = getString(R.string.app_name)
            val emailSubject = getString(R.string.share_podcast_subject, appName)
            val emailText = getString(R.string.share_podcast_message,
                    podcastTitle,
                    getString(R.string.app_name),
                    podcastLink)

            ShareHelper.startShareIntentChooser(context, dialogTitle, emailSubject, emailText)
        }
    }

    /**
     * A seek is sent only when the user releases the thumb, so dragging does not send a stream of
     * seeks. The progress value is already in milliseconds and is passed to seekTo as it is.
     */
    private fun setupSeekBar(seekBar: SeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int,
                                           fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                AudioHelper.seekTo(seekBar.context, seekBar.progress)
            }

        })

        // Clears only the horizontal padding and keeps the existing top and bottom padding, so the
        // bar can run edge to edge.
        seekBar.setPadding(0, seekBar.paddingTop, 0, seekBar.paddingBottom)
    }


}
