// Stand-in for the Brightcove player SDK's ExoPlayerVideoDisplayComponent: the stand-in view plays no media, so there
// is no ExoPlayer behind it.
package com.brightcove.player.display

import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerVideoDisplayComponent {
    val exoPlayer: ExoPlayer? get() = null
}
