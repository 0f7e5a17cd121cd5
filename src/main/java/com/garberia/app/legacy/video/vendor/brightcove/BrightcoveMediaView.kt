/*
 * Brightcove ExoPlayer texture view whose built-in media controls can be turned off:
 * setMediaControllerEnabled stores a flag that canShowMediaControls reports back to the player.
 */
package com.garberia.app.legacy.video.vendor.brightcove

import android.content.Context
import android.util.AttributeSet
import android.widget.MediaController
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView

class BrightcoveMediaView : BrightcoveExoPlayerTextureVideoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    private var isNativeMediaControllerEnabled: Boolean = true

    fun setMediaControllerEnabled(enable: Boolean) {
        isNativeMediaControllerEnabled = enable
        if (!isNativeMediaControllerEnabled) {
            // Disabling also detaches any current controller; enabling again only sets the flag
            // and attaches none.
            setMediaController(null as MediaController?)
        }
    }

    override fun canShowMediaControls(): Boolean {
        return isNativeMediaControllerEnabled
    }
}
