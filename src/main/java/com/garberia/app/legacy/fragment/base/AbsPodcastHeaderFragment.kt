/*
 * Shows a podcast header made of an image, a summary text and an expand arrow, filled in by the
 * setup methods once data is available. A global layout listener on the summary rechecks after
 * every layout whether the arrow should show. The arrow's click toggles the summary between two
 * lines and unlimited lines. hasSummaryBeenExpanded keeps the arrow visible while the text is
 * unfolded.
 */
package com.garberia.app.legacy.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.helper.AnimationHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.image.view.AspectRatioImageView

abstract class AbsPodcastHeaderFragment<T> : AbsResourceFragment<T>(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set by expandSummary and cleared by foldSummary; while true, a layout with no ellipsis
     * leaves the arrow visible so the text can still be folded.
     */
    private var hasSummaryBeenExpanded = false

    lateinit var imageView: AspectRatioImageView
    private lateinit var summaryView: TextView
    private lateinit var arrowExpandView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_podcast_header, container, false)
        imageView = view.findViewById(R.id.image)
        summaryView = view.findViewById(R.id.summary)
        val viewTreeObserver = summaryView.viewTreeObserver
        // Each layout pass of the summary reruns the arrow check, because ellipsizing is only
        // known after the text has been laid out.
        viewTreeObserver?.addOnGlobalLayoutListener { onGlobalLayout() }
        arrowExpandView = view.findViewById(R.id.arrowExpand)
        arrowExpandView.visibility = View.INVISIBLE
        return view
    }

    override fun onGlobalLayout() {
        shouldShowOrNotArrowExpand()
    }

    override fun getBackgroundColorResId(): Int {
        return R.color.podcast_header_color
    }

    // The arrow is shown when the last visible line of the summary is ellipsized
    private fun shouldShowOrNotArrowExpand() {
        summaryView.layout?.let { layout ->
            val lines = layout.lineCount
            if (lines > 0) {
                val ellipsisCount = layout.getEllipsisCount(lines - 1)
                if (ellipsisCount > 0) {
                    arrowExpandView.visibility = View.VISIBLE
                } else {
                    // Once expanded, the full text has no ellipsis, so hiding the arrow here would
                    // leave no way to fold it back.
                    if (!hasSummaryBeenExpanded) {
                        arrowExpandView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    fun setupPodcastHeaderImage(imageUrl: String?) {
        // Both loaders get the same placeholder and size mode; the config only picks the
        // rounded-corner variant.
        if (configProvider.useImageRoundedCornerForPodcasts(imageView.context)) {
            BitmapDownloader.loadBitmapIntoImageViewWithRoundedCorner(imageView, imageUrl,
                    R.drawable.placeholder_logo_dark_square, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX,
                    20, false)
        } else {
            BitmapDownloader.loadBitmapIntoImageView(imageView, imageUrl,
                    R.drawable.placeholder_logo_dark_square, UrlCustomizer.SizeMode.KEEP_RATIO_WITH_MAX)
        }
        imageView.setTag(R.id.image_url_key, imageUrl)
    }

    fun setupPodcastHeaderSummary(headerSummary: String?) {
        summaryView.text = headerSummary
        summaryView.visibility = View.VISIBLE

        if (configProvider.isPodcastHeaderSummaryExpansionEnabled(summaryView.context)) {
            arrowExpandView.setOnClickListener {
                // Exactly two laid-out lines is read as the folded state and expands; any other
                // count, such as five after an expansion, folds back.
                if (summaryView.lineCount == 2) {
                    expandSummary()
                } else {
                    foldSummary()
                }
            }
            arrowExpandView.visibility = View.VISIBLE
        } else {
            summaryView.isSingleLine = false
        }
    }

    private fun expandSummary() {
        summaryView.isSingleLine = false
        AnimationHelper.rotateView(arrowExpandView, 180f, 300L)
        hasSummaryBeenExpanded = true
        arrowExpandView.visibility = View.VISIBLE
    }

    private fun foldSummary() {
        // Folding caps the summary at two lines instead of restoring single-line mode, so the next
        // click sees lineCount 2 and expands again.
        summaryView.maxLines = 2
        AnimationHelper.rotateView(arrowExpandView, 0f, 300L)
        hasSummaryBeenExpanded = false
    }
}
