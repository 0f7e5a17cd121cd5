/*
 * Adds view-level duties to the stateful player and leaves them abstract: preview images,
 * fullscreen, sizing, visibility and listener registration. isPlaying and isPlayRequested are read
 * directly from the inherited state.
 */
package com.garberia.app.legacy.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.video.entity.VideoAdsConfig

abstract class AbsVideoPlayer : AbsStatefulVideoPlayer, VideoPositionProvider, Loggable {

    /**
     * Overrides of the setter must call super.
     */
    @set:CallSuper
    var adConfig: VideoAdsConfig? = null

    /**
     * True only in the two PLAYING states, so AD_CLICKED or a pending pause counts as not playing.
     */
    val isPlaying: Boolean
        get() = state == State.CONTENT_PLAYING
                || state == State.AD_PLAYING

    //Refers to when play has been requested and not the fact that ads or content is playing
    val isPlayRequested: Boolean
        get() = state == State.CONTENT_PLAY_REQUESTED
                || state == State.AD_PLAY_REQUESTED

    /**
     * The host reports its visibility through VideoPlayerHost.videoPlayerHostVisibility.
     */
    var videoPlayerHost: VideoPlayerHost? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun autoFitParent(parent: View)
    /**
     * Two overloads: this one loads from a URL with a drawable placeholder, and the next shows a
     * drawable resource directly.
     */
    abstract fun loadPreviewImageUrl(context: Context, previewImageUrl: String?, @DrawableRes placeholder: Int)
    abstract fun loadPreviewImageUrl(@DrawableRes imageSrc: Int)
    abstract fun setPreviewEnabled(enabled: Boolean)
    abstract fun enableFullscreenButton(enable: Boolean)
    abstract fun enterFullScreen()
    abstract fun exitFullScreen()
    abstract fun addVideoPlayerListener(videoPlayerListener: VideoPlayerListener)
    abstract fun removeVideoPlayerListener(videoPlayerListener: VideoPlayerListener)
    abstract fun maximize()
    abstract fun minimize()
    abstract fun hide()
    abstract fun show()

    interface VideoPlayerHost {

        val videoPlayerHostVisibility: Boolean
    }
}
