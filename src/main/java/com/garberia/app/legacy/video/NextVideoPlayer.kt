/*
 * Holds the concrete player as this frame's only child, created and added at construction. It
 * forwards playback, ad, listener, preview and screen-mode calls straight to that child. Sizing is
 * the one place it adds behavior: autoFitParent keeps the frame at a given parent's measured size,
 * and onMeasure forces the child to exactly the frame's size.
 */
package com.garberia.app.legacy.video

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.lifecycle.LifecycleOwner
import com.garberia.app.legacy.video.vendor.brightcove.freewheel.BrightcoveFreeWheelPlayer
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.VideoAdsConfig
import com.garberia.domain.video.entity.VideoOrientation

/**
 * The player view the screens hold: a frame around the concrete Brightcove/FreeWheel player, which
 * does all the work.
 */
class NextVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), VideoPositionProvider {

    /**
     * Created during construction, so the child exists before any forwarded call and before the
     * first measure.
     */
    private val player = BrightcoveFreeWheelPlayer(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val isPlaying: Boolean
        get() = player.isPlaying

    val isPlayRequested: Boolean
        get() = player.isPlayRequested

    override val positionInSeconds: Int
        get() = player.positionInSeconds

    fun prepare(appContext: Context, currentHost: LifecycleOwner, videoId: String, streamType: StreamType,
                videoOrientation: VideoOrientation, accountId: String?, livePlayerKey: String?, vodPlayerKey: String?,
                enablePreroll: Boolean, playerAnalyticName: String, vodAdRedirectionBundle: Bundle) =
        player.prepare(appContext, currentHost, videoId, streamType, videoOrientation, accountId, livePlayerKey,
            vodPlayerKey, enablePreroll, playerAnalyticName, vodAdRedirectionBundle)

    fun setAdConfig(adConfig: VideoAdsConfig?) {
        player.adConfig = adConfig
    }

    fun setVideoPlayerHost(host: AbsVideoPlayer.VideoPlayerHost?) {
        player.videoPlayerHost = host
    }

    fun setPreviewEnabled(enabled: Boolean) = player.setPreviewEnabled(enabled)

    fun loadPreviewImageUrl(context: Context, previewImageUrl: String?, @DrawableRes placeholder: Int) =
        player.loadPreviewImageUrl(context, previewImageUrl, placeholder)

    fun loadPreviewImageUrl(@DrawableRes imageSrc: Int) = player.loadPreviewImageUrl(imageSrc)

    /** The player sizes itself to its parent, this frame, so the frame takes [parent]'s size first. */
    private val fitToParent = View.OnLayoutChangeListener { parent, _, _, _, _, _, _, _, _ ->
        if (layoutParams.width != parent.measuredWidth || layoutParams.height != parent.measuredHeight) {
            // For example, a parent measured at 1080x608 sets these layout params to 1080x608 and
            // requests a layout. When they already match, nothing is requested, so the layout this
            // triggers does not trigger another.
            layoutParams.width = parent.measuredWidth
            layoutParams.height = parent.measuredHeight
            requestLayout()
        }
    }

    fun autoFitParent(parent: View) {
        // Removing before adding keeps a single registration when autoFitParent is called again
        // for the same parent.
        parent.removeOnLayoutChangeListener(fitToParent)
        parent.addOnLayoutChangeListener(fitToParent)
        // The child is given the same parent to fit.
        player.autoFitParent(parent)
    }

    /** The player fills this frame whatever size it last gave itself. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring the child again with EXACTLY specs overrides what it measured for itself
        // during super.onMeasure, so it takes exactly the frame's measured size.
        player.measure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY))
    }

    fun addVideoPlayerListener(listener: VideoPlayerListener) = player.addVideoPlayerListener(listener)

    fun removeVideoPlayerListener(listener: VideoPlayerListener) = player.removeVideoPlayerListener(listener)

    fun play(withAd: Boolean) = player.play(withAd)

    fun stop() = player.stop()

    fun destroy() = player.destroy()

    fun setVolume(volume: Float) = player.setVolume(volume)

    fun enableFullscreenButton(enable: Boolean) = player.enableFullscreenButton(enable)

    fun enterFullScreen() = player.enterFullScreen()

    fun exitFullScreen() = player.exitFullScreen()

    fun minimize() = player.minimize()

    fun maximize() = player.maximize()

    fun show() = player.show()
}
