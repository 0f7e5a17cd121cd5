/*
 * Shows a show's header with image, title icon, presenters, schedule, social links and summary.
 * onCreateView binds the views from fragment_show_header, ShowViewModel supplies a ShowImpl, and
 * updateUiFromData pushes each field into its view. Fields without data hide their view, list
 * fields are joined with commas, and social links become icons that open their URL in Custom Tabs.
 */
package com.garberia.app.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.garberia.R
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.fragment.base.AbsResourceFragment
import com.garberia.app.legacy.helper.StringHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.image.glide.UrlCustomizer
import com.garberia.app.legacy.viewmodel.ShowViewModel

/**
 * Header fragment for a show, with image, presenters, schedule, social links and summary.
 */
class ShowHeaderFragment : AbsResourceFragment<ShowImpl>() {
    /**
     * These lateinit views are assigned in onCreateView; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerImage: ImageView
    private lateinit var titleIconImage: ImageView
    private lateinit var presentersTextView: TextView
    private lateinit var timeTextView: TextView
    private lateinit var facebookImage: ImageView
    private lateinit var twitterImage: ImageView
    private var summaryTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_show_header, container, false)

        headerImage = view.findViewById(R.id.showFragmentHeaderImage)
        titleIconImage = view.findViewById(R.id.showFragmentTitleIcon)
        presentersTextView = view.findViewById(R.id.showFragmentPresentersText)
        timeTextView = view.findViewById(R.id.showFragmentScheduleText)
        facebookImage = view.findViewById(R.id.showFragmentFacebookImage)
        twitterImage = view.findViewById(R.id.showFragmentTwitterImage)
        // The summary view is optional in the layout
        summaryTextView = view.findViewById(R.id.showFragmentSummary)

        return view
    }

    override fun getResourceViewModelImpl(): ShowViewModel =
        ViewModelProviders.of(this).get(ShowViewModel::class.java)

    override fun updateUiFromData(data: ShowImpl) {
        super.updateUiFromData(data)

        updateHeaderImage(data.detailImage)
        updateTitleIconImage(data.titleIcon)
        updateTextView(presentersTextView, data.presenters)
        updateTextView(timeTextView, data.schedule)
        updateLinkImage(facebookImage, data.fbUrl)
        updateLinkImage(twitterImage, data.twitterUrl)
        // The summary is updated only when the layout provides that view.
        summaryTextView?.let { updateTextView(it, data.programSummary) }
    }

    private fun updateHeaderImage(detailImage: String?) {
        // Only null falls back to the placeholder here; any other string, even an empty one, is
        // handed to the loader, which shows the same placeholder resource.
        if (detailImage != null) {
            BitmapDownloader.loadBitmapIntoImageViewWithTopCrop(headerImage,
                detailImage, R.drawable.placeholder_logo_dark, UrlCustomizer.SizeMode.KEEP_RATIO)
        } else {
            headerImage.setImageResource(R.drawable.placeholder_logo_dark)
        }
    }

    private fun updateTitleIconImage(titleIconUrl: String?) {
        // A missing icon uses GONE, so it takes no space in the layout.
        if (StringHelper.isEmpty(titleIconUrl)) {
            titleIconImage.visibility = View.GONE
        } else {
            BitmapDownloader.loadBitmapIntoImageView(titleIconImage, titleIconUrl, 0, UrlCustomizer.SizeMode.KEEP_RATIO)
            titleIconImage.visibility = View.VISIBLE
        }
    }

    private fun updateLinkImage(imageView: ImageView, url: String?) {
        // A link icon without a URL uses INVISIBLE, so it keeps its space, unlike the GONE used
        // for the other views. Its listener is also cleared, so an icon from an earlier update
        // cannot keep opening an old URL.
        if (StringHelper.isEmpty(url)) {
            imageView.visibility = View.INVISIBLE
            imageView.setOnClickListener(null)
        } else {
            imageView.visibility = View.VISIBLE
            // The non-null assertion relies on StringHelper.isEmpty having rejected null; the URL
            // is captured as it was at this update.
            imageView.setOnClickListener(View.OnClickListener { UrlHelper.openUrlInCustomTabs(imageView.context, url!!) })
        }
    }

    /**
     * A separator is added only once the builder holds text, so ["A", "B", "C"] becomes "A, B, C",
     * ["A"] stays "A", and ["", "B"] becomes "B".
     */
    private fun updateTextView(textView: TextView, texts: List<String>?) {
        if (texts == null || texts.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            val presenters = StringBuilder()
            for (presenter in texts) {
                if (presenters.length > 0) {
                    presenters.append(", ")
                }
                presenters.append(presenter)
            }
            textView.text = presenters
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty text hides the view with GONE, and the view is made visible again when a
     * later update brings text.
     */
    private fun updateTextView(textView: TextView, text: String?) {
        if (text == null || text.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Instantiate the fragment
         *
         * @param showId The id of the show.
         * @return The header fragment.
         */
        fun newInstance(showId: Int): ShowHeaderFragment {
            val fragment = ShowHeaderFragment()

            val args = Bundle()
            // The show id is the only argument this fragment stores.
            args.putInt("show_id", showId)
            fragment.setArguments(args)

            return fragment
        }
    }
}
