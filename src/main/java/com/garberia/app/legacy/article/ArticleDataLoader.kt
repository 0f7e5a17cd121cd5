/*
 * Fetches and applies what bound article rows need: images through BitmapDownloader, videos and
 * poll answers from the data sources, and HTML embeds in web views. Before a video or poll request
 * is launched, pendingIds records the id the holder waits for. When the answer arrives it is
 * applied only if the holder still waits for that same id, so a row rebound to another item
 * ignores a late answer. Embed web views are cached per position and moved between containers
 * rather than recreated.
 */
package com.garberia.app.legacy.article

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R
import com.garberia.app.legacy.api.repo.PollDataSource
import com.garberia.app.legacy.api.repo.VideoDataSource
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.video.entity.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

/**
 * Loads what the rows of an article show once they are on screen: images, videos, embeds and poll
 * answers. Network work runs on the IO dispatcher of the caller's scope, views are updated on Main.
 */
class ArticleDataLoader {

    private val logTag = ArticleDataLoader::class.java.simpleName

    interface MediaVideoLoadingListener {
        fun onVideoLoaded(video: Video?)
    }

    /** One web view per embed row, so a row scrolled back into view is not loaded again. */
    private val embedWebViews = HashMap<Int, WebView>()

    /**
     * The video or poll each holder currently waits for, so a late answer is not shown in a
     * recycled row.
     */
    private val pendingIds = WeakHashMap<RecyclerView.ViewHolder, Long>()

    fun loadImage(imageView: ImageView, imageUrl: String) {
        BitmapDownloader.loadBitmapIntoImageView(imageView, imageUrl, R.drawable.placeholder_logo, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX)
    }

    fun loadImageIntoImageViewHolder(imageViewHolder: ImageViewHolder, imageUrl: String) {
        BitmapDownloader.loadBitmapIntoImageView(
            imageViewHolder.imageView, imageUrl, R.drawable.placeholder_logo, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX,
            imageViewHolder.resourceLoadListener
        )
    }

    /**
     * The loaded video is kept on the row, so the next bind shows it without a request; a failed
     * load leaves the row in its loading state.
     */
    fun loadVideoForRecyclerItemAsync(scope: CoroutineScope, recyclerItem: ArticleRecyclerItem, videoViewHolder: VideoViewHolder, videoId: Long) {
        // The id is stored before launching. If the holder is rebound before the answer comes, it
        // stores another id and the check below skips this result.
        pendingIds[videoViewHolder] = videoId
        scope.launch {
            val video = fetchVideo(videoId) ?: return@launch
            recyclerItem.data = video
            // For example, a holder asks for video 5 and is then rebound and asks for 9, so
            // pendingIds holds 9. The answer for 5 is still stored on its own item but is not
            // drawn.
            if (pendingIds[videoViewHolder] != videoId) return@launch
            updateLoadedVideo(videoViewHolder, video)
        }
    }

    fun updateLoadedVideo(videoViewHolder: VideoViewHolder, video: Video) {
        // Removing the entry means any answer still pending for this holder finds null, which
        // never equals its id, so it is skipped.
        pendingIds.remove(videoViewHolder)
        video.availableImageUrl?.let { loadImage(videoViewHolder.imageView, it) }
        videoViewHolder.playBtn.visibility = View.VISIBLE
        videoViewHolder.imageView.isClickable = true
        videoViewHolder.progressBar.visibility = View.GONE
    }

    /** The listener hears of the video, or of null when it could not be loaded. */
    fun loadVideoForMediaArticleAsync(scope: CoroutineScope, listener: MediaVideoLoadingListener, videoId: Long) {
        scope.launch { listener.onVideoLoaded(fetchVideo(videoId)) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadEmbeddedWebView(context: Context, containerView: ViewGroup, progressView: View, webviewContent: String, position: Int) {
        // New web views are built on the application context, so a cached view kept across rows
        // does not hold on to the screen's context.
        val webView = embedWebViews[position] ?: WebView(context.applicationContext).also { webView ->
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = object : WebViewClient() {
                // The progress view is looked up by id through the web view's current parent,
                // because the web view may have moved to another row's container since it was
                // created.
                override fun onPageFinished(view: WebView, url: String?) {
                    (view.parent as? ViewGroup)?.findViewById<View>(progressView.id)?.visibility = View.GONE
                }
            }
            webView.loadDataWithBaseURL(null, webviewContent, "text/html", "UTF-8", null)
            embedWebViews[position] = webView
        }
        (webView.parent as? ViewGroup)?.removeView(webView)
        // The cached web view was detached from its last container just before this add; a view
        // can have only one parent, and addView throws otherwise.
        containerView.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A page that has already finished loading (progress 100) hides the indicator at once,
        // since onPageFinished does not fire again for it.
        progressView.visibility = if (webView.progress >= 100) View.GONE else View.VISIBLE
    }

    /** On failure the holder gets null answers and keeps its loading state. */
    fun loadPollAnswersAsync(context: Context, scope: CoroutineScope, pollArticleViewHolder: PollArticleViewHolder, questionId: Long) {
        pendingIds[pollArticleViewHolder] = questionId
        scope.launch {
            val pollAnswers = withContext(Dispatchers.IO) {
                try {
                    PollDataSource.apiGetPollAnswers(false, questionId)
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to get poll answers of question $questionId", e)
                    null
                }
            }
            // On a stale answer the entry is left in place, because it belongs to the newer
            // request.
            if (pendingIds[pollArticleViewHolder] != questionId) return@launch
            pendingIds.remove(pollArticleViewHolder)
            pollArticleViewHolder.update(context, pollAnswers)
        }
    }

    /**
     * Any exception, not only network ones, is logged and turned into null, so callers handle
     * every failure the same way.
     */
    private suspend fun fetchVideo(videoId: Long): Video? = withContext(Dispatchers.IO) {
        try {
            VideoDataSource.apiGetVideo(false, videoId)
        } catch (e: Exception) {
            Log.e(logTag, "Failed to get video $videoId", e)
            null
        }
    }
}
