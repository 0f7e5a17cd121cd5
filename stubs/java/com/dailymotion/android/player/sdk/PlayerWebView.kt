// Stand-in for the Dailymotion player SDK's PlayerWebView: a WebView showing a local placeholder page for the loaded
// video, over a solid dark-slate fill, measured and placed like a plain view where the host's WebView engine
// does neither (as under Robolectric); it sends
// VideoStart and Play on load (autoplay), Play/Pause when played or paused, and a fullscreen toggle request on a
// tap; no network.
package com.dailymotion.android.player.sdk

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.PauseEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlayerEvent
import com.dailymotion.android.player.sdk.events.VideoStartEvent

open class PlayerWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    WebView(context, attrs, defStyle) {

    interface EventListener {
        fun onEventReceived(event: PlayerEvent)
    }

    interface WebViewErrorListener {
        fun onErrorReceived(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?)
        fun onErrorReceived(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?)
        fun onShouldOverrideUrlLoadingFailed(exception: Exception)
        fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?)
        fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var eventListener: EventListener? = null
    private var errorListener: WebViewErrorListener? = null
    private var loaded = false
    private var playing = false
    private var fullscreen = false

    init {
        background = ColorDrawable(0xFF263238.toInt())
        setOnClickListener { send(FullScreenToggleRequestedEvent()) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (width != r - l || height != b - t) { left = l; top = t; right = r; bottom = b }
    }

    fun setEventListener(listener: EventListener?) { eventListener = listener }

    /**
     * The listener is kept but never called here, while the real view reports its web page's load,
     * SSL and HTTP errors through it.
     */
    fun setWebViewErrorListener(listener: WebViewErrorListener?) { errorListener = listener }

    fun load(params: Map<String, Any?>) {
        loadDataWithBaseURL(null, "<html><body>video ${params["video"]}</body></html>", "text/html", "utf-8", null)
        loaded = true
        playing = true
        send(VideoStartEvent())
        send(PlayEvent())
    }

    fun play() {
        if (loaded && !playing) { playing = true; send(PlayEvent()) }
    }

    fun pause() {
        if (playing) { playing = false; send(PauseEvent()) }
    }

    /**
     * The flag is only stored and nothing reads it, while the real view passes the new state on to
     * the player page so that its fullscreen button matches.
     */
    fun setFullscreenButton(fullscreen: Boolean) { this.fullscreen = fullscreen }

    private fun send(event: PlayerEvent) { mainHandler.post { eventListener?.onEventReceived(event) } }
}
