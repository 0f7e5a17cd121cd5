/*
 * Connects a JavaScript ad core running in a web-view engine to the native SDK in both directions.
 * The factory builds the engine and an AdCore on a CoroutineThreadHandler, then hands the core to
 * the listener through onCoreReady. Construction registers the bridges and exposes the core to the
 * script as "delegate". requestAd loads the script and sends the request command, and the script
 * reports back through the JavascriptInterface methods, which forward events to the listener on
 * the main thread. All engine calls go through the one threadHandler, and listener callbacks are
 * posted through mainHandler.
 */
package tv.melsadex.sdk.android.infeed.core.jsEngine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import java.lang.ref.WeakReference
import tv.melsadex.logger.ConsoleLog
import tv.melsadex.logger.NativeRemoteLog
import tv.melsadex.sdk.android.AdFailedReason
import tv.melsadex.sdk.android.engine.ui.browser.BrowserManager
import tv.melsadex.sdk.android.infeed.AdRequest
import tv.melsadex.sdk.android.infeed.JsTrackerWebView
import tv.melsadex.sdk.android.infeed.NativeAd
import tv.melsadex.sdk.android.infeed.core.jsEngine.bridges.Bridges
import tv.melsadex.sdk.android.infeed.core.jsEngine.bridges.CoreOutput
import tv.melsadex.sdk.android.infeed.core.jsEngine.wrapper.WebViewJsEngine
import tv.melsadex.sdk.android.infeed.core.jsRecoverer.GetJSCoreTask
import tv.melsadex.sdk.android.infeed.core.model.NativeAsset
import tv.melsadex.sdk.android.infeed.core.model.NativeAssetType
import tv.melsadex.sdk.android.utils.Utils

/**
 *
 * AdCore.kt is responsible for instanciate the WebView (Java => JS Bridge) and provide typed
 * access to the JS core.
 *
 * @param jsEngine the Engine hosting the Melsadex JS Core
 * @param threadHandler the thread handler of the engine
 * @param listener listener implemented by the SDK
 */
internal class AdCore private constructor(
        private val threadHandler: CoroutineThreadHandler,
        private val jsEngine: JSEngine,
        private val listener: Listener,
        private val bridges: Bridges,
        private val context: Context,
        remoteLog: NativeRemoteLog
) : CoreOutput {
    /**
     * JavascriptInterface methods are invoked on a background thread, so listener and view work is
     * posted to the main looper here.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val browserManager = BrowserManager(true)
    /**
     * Created lazily and first touched inside a mainHandler post, so the WebView is built on the
     * main thread and only once a tracker arrives.
     */
    private val jsTrackerWebView by lazy { JsTrackerWebView(context) }

    init {
        // Runs on threadHandler rather than on the caller's thread, like every other engine call
        // in this class, so registration is ordered with later commands.
        threadHandler.launch {
            bridges.register(jsEngine)
            // Exposes this object to the JS core as "delegate"
            jsEngine.addJavascriptInterface("delegate", this@AdCore)
        }
    }

    // CoreOutput
    @JavascriptInterface
    override fun jsTracker(js: String) {
        bridges.logger().verbose("Should add JS Tracking => $js")
        mainHandler.post {
            jsTrackerWebView.addTracker(js, ValueCallback<String> { result ->
                ConsoleLog.d("jsTracker", "JS Tracker added: $result")
            })
        }
    }

    @JavascriptInterface
    override fun nativeAdAvailable(nativeAdString: String) {
        // The payload is parsed on the bridge's calling thread, and the ad is linked back to this
        // core before the listener receives it.
        val nativeAd = parseNativeAd(nativeAdString)
        nativeAd.setAdCore(this)
        mainHandler.post {
            listener.onNativeAdAvailable(this, nativeAd)
        }
    }

    @JavascriptInterface
    override fun noAdAvailable(error: String) {
        // The error string is turned into an AdFailedReason before posting, so the listener gets a
        // typed reason together with this core.
        mainHandler.post {
            listener.onNoAdAvailable(this, parseAdFailedReason(error))
        }
    }

    @JavascriptInterface
    override fun onAdClicked() {
        mainHandler.post {
            listener.onAdClicked()
        }
    }

    @JavascriptInterface
    override fun onAdImpression() {
        mainHandler.post {
            listener.onAdImpression()
        }
    }

    @JavascriptInterface
    override fun openBrowser(url: String) {
        browserManager.openUrl(context,url,null)
    }

    fun requestAd(context: Context, index: Int, adRequest: AdRequest) {
        GetJSCoreTask{
            // In debug mode the bundled adcore.js is always used. Otherwise the script handed to
            // the callback is preferred, and the bundled asset is used only when that value is
            // null.
            val js =
                if (adRequest.adSettings.debugModeEnabled) {
                    readJs(context)
                }
                else {
                    it ?: readJs(context)
                }

            // Evaluating the script before the command means the core's functions exist when the
            // request runs. Both steps go through threadHandler, so they stay ordered with other
            // engine calls.
            threadHandler.launch{
                jsEngine.evaluate(js)
                jsEngine.execute(JsCommand.requestAd(index, adRequest))
            }
        }.execute(WeakReference(context))
    }

    fun updateVisibility(asset: NativeAsset, visibility: Int) {
        threadHandler.launch {
            // Video assets are reported with a command that carries no id, while every other asset
            // type is identified by its id.
            when (asset.type) {
                NativeAssetType.VIDEO -> {
                    jsEngine.execute(JsCommand.videoVisibility(visibility))
                }

                else -> {
                    jsEngine.execute(JsCommand.assetVisibility(asset.id, visibility))
                }
            }
        }
    }

    fun assetTapped(asset: NativeAsset) {
        threadHandler.launch {
            when (asset.type) {
                NativeAssetType.VIDEO -> jsEngine.execute(JsCommand.videoTapped())
                else -> jsEngine.execute(JsCommand.assetTapped(asset.id))
            }
        }
    }

    /**
     * Throws if adcore.js cannot be read, because readAsset's null result is forced with !!.
     */
    private fun readJs(context: Context): String {
        return Utils.readAsset(context, "adcore.js")!!
    }

    /**
     * AdCore is using a listener to inform the SDK side for events listened from JS
     */
    interface Listener {
        // Tells the SDK that an ad is available
        fun onNativeAdAvailable(core: AdCore, nativeAd: NativeAd)

        // Tells the SDK that no ad is available
        fun onNoAdAvailable(core: AdCore, error: AdFailedReason)

        fun onAdClicked()
        fun onAdImpression()

        /**
         * Called by the factory once the engine and core are built. This callback is the only way
         * a caller obtains a core to call requestAd on.
         */
        fun onCoreReady(adRequest: AdRequest, core: AdCore)
    }

    /**
     * Factory to create AdCore.
     */
    companion object Factory {
        fun makeAdCore(context: Context, adRequest: AdRequest, index: Int, bridges: Bridges, remoteLog: NativeRemoteLog, listener: Listener) {
            val threadHandler = CoroutineThreadHandler(remoteLog)
            // The engine is created inside the launch, on the handler's thread. The method returns
            // nothing, and the core arrives only through onCoreReady.
            threadHandler.launch {
                val jsEngine = WebViewJsEngine(context, adRequest.adSettings.debugModeEnabled)
                val core = AdCore(threadHandler, jsEngine, listener, bridges, context, remoteLog)
                listener.onCoreReady(adRequest, core)
            }
        }
    }
}
