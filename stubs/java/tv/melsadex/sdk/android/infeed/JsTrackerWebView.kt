// Stand-in for the in-read ad SDK's JsTrackerWebView: a WebView that runs tracker scripts.
package tv.melsadex.sdk.android.infeed

import android.content.Context
import android.webkit.ValueCallback
import android.webkit.WebView

class JsTrackerWebView(context: Context) : WebView(context) {
    fun addTracker(js: String, callback: ValueCallback<String>) = evaluateJavascript(js, callback)
}
