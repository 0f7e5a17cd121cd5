// Stand-in for the in-read ad SDK's JS engine pieces: the engine interface, its thread, its commands and parsers.
package tv.melsadex.sdk.android.infeed.core.jsEngine

import android.os.Handler
import android.os.HandlerThread
import tv.melsadex.logger.NativeRemoteLog
import tv.melsadex.sdk.android.AdFailedReason
import tv.melsadex.sdk.android.infeed.AdRequest
import tv.melsadex.sdk.android.infeed.NativeAd

interface JSEngine {
    fun addJavascriptInterface(name: String, target: Any)
    fun evaluate(js: String)
    fun execute(command: String)
}

class CoroutineThreadHandler(private val remoteLog: NativeRemoteLog) {
    private val handler = Handler(HandlerThread("melsadex-js").apply { start() }.looper)
    fun launch(block: () -> Unit) { handler.post(block) }
}

object JsCommand {
    fun requestAd(index: Int, request: AdRequest) = "requestAd($index, ${request.adSettings.debugModeEnabled})"
    fun videoVisibility(visibility: Int) = "videoVisibility($visibility)"
    fun assetVisibility(id: String, visibility: Int) = "assetVisibility('$id', $visibility)"
    fun videoTapped() = "videoTapped()"
    fun assetTapped(id: String) = "assetTapped('$id')"
}

fun parseNativeAd(json: String): NativeAd = NativeAd()

fun parseAdFailedReason(error: String): AdFailedReason =
    AdFailedReason(error.trim().toIntOrNull() ?: AdFailedReason.ERROR_NOTFILLED)
