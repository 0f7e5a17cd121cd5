// Stand-in for the in-read ad SDK's WebView JS engine: runs no script, so its core never offers an ad.
package tv.melsadex.sdk.android.infeed.core.jsEngine.wrapper

import android.content.Context
import tv.melsadex.sdk.android.infeed.core.jsEngine.JSEngine

class WebViewJsEngine(context: Context, debug: Boolean) : JSEngine {
    private val interfaces = HashMap<String, Any>()
    override fun addJavascriptInterface(name: String, target: Any) { interfaces[name] = target }
    override fun evaluate(js: String) {}
    override fun execute(command: String) {}
}
