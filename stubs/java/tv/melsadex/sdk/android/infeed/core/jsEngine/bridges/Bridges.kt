// Stand-in for the in-read ad SDK's JS bridges and the core's output interface.
package tv.melsadex.sdk.android.infeed.core.jsEngine.bridges

import android.util.Log
import tv.melsadex.sdk.android.infeed.core.jsEngine.JSEngine

class Bridges {
    fun register(engine: JSEngine) {}
    fun logger() = Logger

    object Logger {
        fun verbose(message: String) { Log.v("Bridges", message) }
    }
}

interface CoreOutput {
    fun jsTracker(js: String)
    fun nativeAdAvailable(nativeAdString: String)
    fun noAdAvailable(error: String)
    fun onAdClicked()
    fun onAdImpression()
    fun openBrowser(url: String)
}
