package com.garberia.app.legacy.fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.garberia.R
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.helper.ArticleHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.viewmodel.ArticleDetailedImageViewModel
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.domain.article.entity.DetailedArticle

class ArticleImageDetailFragment : AbsResourceFragment<DetailedArticle>() {
    private var imageView: ImageView? = null
    private var descriptionView: TextView? = null
    private var copyrightsView: TextView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set only by setupViews. While false, updateViews skips the image download.
     */
    private var isUiReady = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_article_image_detail, container, false)
        setupViews(view)
        return view
    }

    private fun setupViews(rootView: View) {
        imageView = rootView.findViewById(R.id.image)
        descriptionView = rootView.findViewById(R.id.description)
        copyrightsView = rootView.findViewById(R.id.copyrights)
        progressBar = rootView.findViewById(R.id.progress)
        isUiReady = true
    }

    override fun getResourceViewModelImpl(): AbsResourceViewModel<DetailedArticle>? {
        return ViewModelProviders.of(this).get(ArticleDetailedImageViewModel::class.java)
    }

    override fun updateUiFromData(data: DetailedArticle) {
        super.updateUiFromData(data)
        updateViews(data)
    }

    private fun updateViews(detailedArticle: DetailedArticle) {
        // Before the views exist the article is treated as null, so no download starts and no
        // progress bar is toggled.
        val article = if (isUiReady) detailedArticle else null
        if (article != null) {
            // The image stays invisible until the listener reports a bitmap; on failure it stays
            // invisible and only the spinner is removed.
            if (imageView != null) imageView?.visibility = View.INVISIBLE
            if (progressBar != null) progressBar?.visibility = View.VISIBLE
            if (article.availableImageUrl != null) {
                // context is null once the fragment is detached, and callBitmapDownloader then
                // does nothing.
                callBitmapDownloader(context, article.availableImageUrl)
            }
        }
        // Runs even when the UI is not ready; the text views are still null then, so the safe
        // calls change nothing.
        setupOtherViews(detailedArticle)
    }

    private fun callBitmapDownloader(context: Context?, url: String?) {
        if (context != null && url != null) {
            BitmapDownloader.loadBitmap(context, url, object : BitmapDownloader.BitmapReadyListener {
                override fun onBitmapReady(bitmap: Bitmap) {
                    progressBar?.visibility = View.GONE
                    imageView?.setImageBitmap(bitmap)
                    imageView?.visibility = View.VISIBLE
                }

                override fun onLoadStarted(url: String) {}
                // The image view keeps the INVISIBLE state set in updateViews, so a failed load
                // leaves an empty area.
                override fun onLoadFailed() {
                    progressBar?.visibility = View.GONE
                }
            })
        }
    }

    private fun setupOtherViews(article: DetailedArticle?) {
        val caption =
            if (article?.image == null) null else article.image?.caption
        val copyright =
            if (article?.image == null) null else article.image?.copyright
        setupTextViews(descriptionView, caption)
        setupTextViews(copyrightsView, copyright, false)
    }

    /**
     * Null text hides the view with GONE. Non-null text is shown, passed through
     * ArticleHelper.transformHtmlContent unless fromHtml is false.
     */
    private fun setupTextViews(view: TextView?, text: String?, fromHtml: Boolean = true) {
        if (text != null) {
            view?.text = if (fromHtml) {
                ArticleHelper.transformHtmlContent(text)
            } else {
                text
            }
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(articleId: Long): ArticleImageDetailFragment {
            val fragment = ArticleImageDetailFragment()
            val args = Bundle()
            // The id is stored only under the "article_id" key.
            args.putLong("article_id", articleId)
            fragment.arguments = args
            return fragment
        }
    }
}
