package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.ShareHelper
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.page.entity.Item
import com.garberia.domain.remoteconf.entity.NimApiItem
import java.util.Date

/**
 * Customized implementation of [ArticleImageHolder] for news feed:
 * - addition of share button
 * - handling of normal/alert mode
 * - time as hour within the last day, as date otherwise
 */
class ArticleNewsFeedHolder(
    view: View,
    ratio: Float,
    private val newsFeedType: Int,
    recyclerEventListener: RecyclerEventListener?
) : ArticleImageHolder(view, ratio, recyclerEventListener) {
    /**
     * These views are non-null lookups, so the layout must contain all four ids or construction
     * throws.
     */
    private val catcher: TextView = view.findViewById(R.id.catcher)
    private val contentContainer: View = view.findViewById(R.id.contentContainer)
    private val alertTextImageView: ImageView = view.findViewById(R.id.alert_text_image_view)
    private val iconShare: View = view.findViewById(R.id.ic_share)

    /**
     * @param activity       An activity where the recycler is located (helper to get resources for example)
     * @param businessObject The business object to display
     */
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        // The parent binds image and media icon first; the type checks below then override their
        // visibility.
        super.customUpdate(activity, businessObject)

        // Predefine color styles
        val normalMainColor = ContextCompat.getColor(
            requireNotNull(activity),
            R.color.article_news_feed_normal_color
        )
        // activity must not be null; requireNotNull throws IllegalArgumentException otherwise.
        val alertMainColor = ContextCompat.getColor(
            requireNotNull(activity),
            R.color.article_news_feed_alert_color
        )

        // Image handling:
        // -> Will never be shown on alert mode / only text (types 1 and 2)
        // -> Hide it if empty to avoid hole in the design
        if (newsFeedType == 1
            || newsFeedType == 2
        ) {
            // Only hide official media on alert mode
            mediaIcon?.also { mediaIcon ->
                mediaIcon.visibility = View.GONE
            }

            // Image hidden in anyway on alert mode
            image?.visibility = View.GONE
        } else {
            // Hide it if empty URL
            image?.also {
                // Image
                val imageUrl = getImageUrl(businessObject)

                // Is URL available?
                var isUrlAvailable: Boolean = imageUrl == null || imageUrl.isEmpty()

                // Yes it is
                it.visibility = if (isUrlAvailable) View.GONE else View.VISIBLE
            }
        }

        // Text handling
        if (newsFeedType == 2) {
            // Alert mode:
            // . Alert color
            // . Specific background for now
            // . Alert text image
            watch.also {
                // The watch view is tinted only when it is an ImageView.
                if (it is ImageView) {
                    it.setColorFilter(alertMainColor)
                }
            }
            // Both color and background are reset in each branch, so a recycled holder never keeps
            // the other mode's styling.
            time?.setTextColor(alertMainColor)
            contentContainer.background = ContextCompat.getDrawable(
                activity,
                R.drawable.article_news_feed_alert_content_container_bg
            )
            // The alert image is shown only for type 2 and hidden again in the normal branch.
            alertTextImageView.visibility = View.VISIBLE
        } else {
            // Default mode = normal

            // . Normal color
            // . Specific background
            // . Hide alert text image
            watch.also {
                if (it is ImageView) {
                    it.setColorFilter(normalMainColor)
                }
            }
            // Normal mode applies to every type except 2, including type 1.
            time?.setTextColor(normalMainColor)
            contentContainer.background = ContextCompat.getDrawable(
                activity,
                R.drawable.article_news_feed_content_container_bg
            )
            alertTextImageView.visibility = View.GONE
        }

        // Catcher
        catcher.text = businessObject.catcher

        // Setup time (edit date is in seconds)
        setupTimeView(businessObject.itemEditDate * 1000)

        // Share button
        if (FeatureDecisions.isSharingEnabled()) {
            // businessObject is captured by the listener, so rebinding replaces the listener with
            // one for the new item.
            iconShare.setOnClickListener {
                if (businessObject is Item) {
                    val context = it.context
                    val shareText = context.getString(
                        R.string.share_article_title
                    )
                    // For example, an app name "App" and a title "Hello" give "App Hello".
                    val title = context.getString(R.string.app_name) + " " + businessObject.title
                    var summary = businessObject.title + ' ' + businessObject.longUrl + ' '
                    // The via suffix is appended only when a non-blank account name is configured.
                    if (WebDataModule.provideRemoteConfigGateway().twitterAccount.isNotBlank()) {
                        summary += context.getString(
                            R.string.share_article_via,
                            WebDataModule.provideRemoteConfigGateway().twitterAccount
                        )
                    }
                    ShareHelper.startShareIntentChooser(context, shareText, title, summary)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space so the layout stays the same.
            iconShare.visibility = View.INVISIBLE
        }
    }

    /**
     * Unlike the parent, no placeholder is loaded; the image is removed so the row shows no empty
     * block.
     */
    override fun handleInvalidImageUrl() {
        /* Hide it if empty URL to avoid hole in the design */
        image?.visibility = View.GONE

        // Hide media icon
        mediaIcon?.visibility = View.GONE
    }

    /**
     * Setup time title text
     *
     * @param articleTime in milliseconds
     */
    private fun setupTimeView(articleTime: Long) {
        val date = Date(articleTime)
        // Older than 24 hours shows a date, otherwise an hour; a future timestamp gives a negative
        // difference and so an hour.
        val articleTimeTxt = if (System.currentTimeMillis() - articleTime > MILLISECONDS_PER_DAY) {
            DateHelper.getFormattedDateText(date)
        } else {
            DateHelper.getFormattedHourText(date)
        }
        time?.text = articleTimeTxt
    }

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val MILLISECONDS_PER_DAY = 86400000L
    }
}
