/*
 * Wraps the Outbrain SmartFeed SDK behind RecommendationsInjector so a RecyclerView adapter can
 * ask it for extra item counts, view types and view holders. The constructor builds and starts an
 * OBSmartFeed for the chosen widget, and every adapter call then goes to that feed. Any failure,
 * at setup or later, sets a flag shared by all instances, after which each method returns a stored
 * count, an unknown view type or an empty fallback holder instead of calling the SDK. Taps on
 * recommendations, AdChoices, videos and the about link open their URLs in Custom Tabs using the
 * RecyclerView's context.
 */
package com.garberia.app.legacy.article.recommendations.vendor.outbrain

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.legacy.article.recommendations.RecommendationsInjector
import com.garberia.app.legacy.helper.UrlHelper
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.SmartFeed.OBSmartFeed
import com.outbrain.OBSDK.SmartFeed.OBSmartFeedListener
import com.outbrain.OBSDK.SmartFeed.SFItemData

class SmartFeedInjector(
        contentType: Int,
        private val articleUrl: String?,
        private val recyclerView: RecyclerView
) : RecommendationsInjector {
    private val logTag = SmartFeedInjector::class.java.simpleName

    companion object {
        /**
         * Only read by addCustomLayoutIdsIfAny; when true, that method registers the custom header
         * and item layouts on a feed.
         */
        const val enableCustomUi = false
        const val errorTag = "ObSmartFeed call failed !"

        // TODO When stuck here is the switch you want to set to true to enable the debug feed
        var useOutbrainDemo = false
        const val outbrainDemoUrl = "http://mobile-demo.outbrain.com/2013/12/15/test-page-2"
        const val outbrainDemoWidgetId = "SFD_MAIN_2"

        // Shared by all instances: once a SmartFeed call fails, every injector stops calling the SDK
        var disableInjectorAfterError = false
    }

    /**
     * The last count returned by getItemCount, served again once the SDK can no longer be called.
     */
    private var lastItemCount: Int = 0
    /**
     * Assigned only when createObSmartFeedObject succeeds; every path that leaves it unassigned
     * also sets disableInjectorAfterError, so the adapter methods never read it while the flag is
     * false.
     */
    private lateinit var obSmartFeed: OBSmartFeed
    /**
     * Only the article content type has a widget id; video and slide give null, which disables the
     * injector at construction.
     */
    private val widgetId: String? = when (contentType) {
        RecommendationsInjector.CONTENT_TYPE_ARTICLE -> WebDataModule.provideRemoteConfigGateway().outbrainArticleWidgetId
        else -> null
    }
    /**
     * Each callback drops a null URL, so a tap with no link does nothing.
     */
    private val obListener = object : OBSmartFeedListener {
        override fun userTappedOnRecommendation(rec: OBRecommendation?) {
            val tappedAdUrl = Outbrain.getUrl(rec)
            if (tappedAdUrl != null) {
                UrlHelper.openUrlInCustomTabs(recyclerView.context, tappedAdUrl)
            }
        }

        override fun userTappedOnAdChoicesIcon(adChoicesUrl: String?) {
            if (adChoicesUrl != null) {
                UrlHelper.openUrlInCustomTabs(recyclerView.context, adChoicesUrl)
            }
        }

        override fun userTappedOnVideo(videoUrl: String?) {
            if (videoUrl != null) {
                UrlHelper.openUrlInCustomTabs(recyclerView.context, videoUrl)
            }
        }

        override fun userTappedOnAboutOutbrain() {
            val aboutUrl = Outbrain.getOutbrainAboutURL()
            if (aboutUrl != null) {
                UrlHelper.openUrlInCustomTabs(recyclerView.context, aboutUrl)
            }
        }
    }

    init {
        createObSmartFeedObject()
    }

    /**
     * Example: the SDK reports 5 items, so 5 is stored and returned; if a later call throws,
     * onError sets the flag and 5 keeps coming back instead of 0.
     */
    override fun getItemCount(): Int =
            try {
                if (!disableInjectorAfterError) obSmartFeed.smartFeedItemCount
                else lastItemCount
            } catch (throwable: Throwable) {
                onError(throwable)
                lastItemCount
            }.also {
                lastItemCount = it
            }

    override fun getItemViewType(position: Int, originalItemCount: Int): Int =
            try {
                // -56 is returned once disabled or on error, so the adapter can tell this type
                // apart from its own view types.
                if (!disableInjectorAfterError) obSmartFeed.getItemViewType(position, originalItemCount)
                else RecommendationsInjector.UNKNOWN_RECOMMENDATION_ITEM_TYPE
            } catch (throwable: Throwable) {
                onError(throwable)
                RecommendationsInjector.UNKNOWN_RECOMMENDATION_ITEM_TYPE
            }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, originalItemCount: Int) {
        try {
            if (!disableInjectorAfterError) obSmartFeed.onBindViewHolder(viewHolder, position, originalItemCount)
        } catch (throwable: Throwable) {
            onError(throwable)
        }
    }

    /**
     * The fallback holder wraps a bare View, so the RecyclerView still gets a valid holder when
     * the SDK cannot create one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            try {
                if (!disableInjectorAfterError) obSmartFeed.onCreateViewHolder(parent, viewType)
                else generateFallbackViewHolder(parent.context)
            } catch (throwable: Throwable) {
                onError(throwable)
                generateFallbackViewHolder(parent.context)
            }

    private fun onError(throwable: Throwable) {
        Log.e(logTag, errorTag, throwable)
        disableInjectorAfterError = true
    }

    private fun createObSmartFeedObject() {
        // In demo mode the demo widget id and demo page URL replace the configured widget id and
        // the article URL.
        val url: String? = if (useOutbrainDemo) outbrainDemoWidgetId else widgetId
        if (url != null) {
            val specialMode: String? = if (useOutbrainDemo) outbrainDemoUrl else articleUrl

            try {
                // The page URL goes in the first argument and the widget id in the second; dark
                // mode is set before start() so the feed begins in the device's theme.
                obSmartFeed = OBSmartFeed(specialMode, url, recyclerView, obListener)
                obSmartFeed.setDarkMode(UiInternalModule.provideDarkModeHelper().isDeviceInDarkMode())
                obSmartFeed.start()
            } catch (throwable: Throwable) {
                Log.e(logTag, errorTag, throwable)
                disableInjectorAfterError = true
            }
        } else {
            Log.e(logTag, "widgetId is null, disabling injector...")
            disableInjectorAfterError = true
        }
    }

    private fun addCustomLayoutIdsIfAny(obSmartFeed: OBSmartFeed) {
        try {
            obSmartFeed.addCustomUI(SFItemData.SFItemType.SF_HEADER, R.layout.outbrain_sfeed_header_custom)
            obSmartFeed.addCustomUI(SFItemData.SFItemType.SINGLE_ITEM, R.layout.outbrain_sfeed_single_item_custom)
            obSmartFeed.addCustomUI(SFItemData.SFItemType.STRIP_THUMBNAIL_ITEM, R.layout.outbrain_sfeed_strip_thumnbnail_custom)
            obSmartFeed.addCustomUI(SFItemData.SFItemType.GRID_TWO_ITEMS_IN_LINE, R.layout.outbrain_sfeed_single_rec_in_line_custom)
        } catch (throwable: Throwable) {
            Log.e(logTag, errorTag, throwable)
        }
    }

    private fun generateFallbackViewHolder(context: Context): RecyclerView.ViewHolder =
            FallbackViewHolder(View(context))

    private class FallbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
