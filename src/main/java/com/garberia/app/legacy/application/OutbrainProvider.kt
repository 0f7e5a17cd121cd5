/*
 * Connects the article screens to the Outbrain SDK, and gates each entry point on LibsProvider's
 * combined Outbrain flag. prepare registers the SDK once at startup. After that, articles either
 * get a SmartFeedInjector on their adapter, or fetch a single in-feed recommendation into an
 * InFeed object. The fetched InFeed keeps the OBRequest, so onInFeedShown can register its view
 * for tracking later, and click handling picks a URL from the bundle flags and opens it in custom
 * tabs. Failures are logged or sent to the caller's failure callback and are not thrown.
 */
package com.garberia.app.legacy.application

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.article.recommendations.RecommendationsInjector
import com.garberia.app.legacy.article.recommendations.vendor.outbrain.SmartFeedInjector
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.recycler.adapter.AbsArticleAdapter
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.recommendation.InFeed
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBTextView

/**
 * This Class provides methods to interact with the smart feed SDK.
 * It must be initialized using the prepare method
 */
class OutbrainProvider(
    private val libsProvider: LibsProvider,
    private val configGateway: ConfigGateway,
) : Loggable {

    /**
     * It is never reassigned in this class, so prepareOutbrainSdk always takes the branch that
     * uses the configured partner key.
     */
    private var useOutbrainDemo: Boolean = false

    /**
     * When the flag is off, the SDK is not registered. The other methods check the flag again on
     * their own.
     */
    fun prepare(context: Context) {
        if (libsProvider.isOutbrainEnabled) prepareOutbrainSdk(context)
    }

    /**
     * The injector is installed on originalAdapter itself, and that same instance is returned
     * whether or not injection took place.
     */
    fun setupRecommendationsInjectionIfAny(
        recyclerView: RecyclerView,
        contentType: Int,
        url: String?,
        originalAdapter: AbsArticleAdapter,
    ): AbsArticleAdapter {
        var injectedAdapter = originalAdapter
        // Three conditions must all hold: the combined Outbrain flag, an article content type, and
        // the remote article switch.
        if (libsProvider.isOutbrainEnabled && contentType == RecommendationsInjector.CONTENT_TYPE_ARTICLE && WebDataModule.provideRemoteConfigGateway().isOutbrainEnabledOnArticle) {
            originalAdapter.setRecommendationsInjector(SmartFeedInjector(contentType, url, recyclerView))
        }
        return injectedAdapter
    }

    /**
     * Exactly one callback runs per call when the lifecycle is still alive. If the lifecycle is
     * already DESTROYED when the response arrives, neither callback runs.
     */
    fun fetchInFeed(inFeed: InFeed, lifecycle: Lifecycle, successLambda: (InFeed) -> Unit, failureLambda: (Throwable?) -> Unit) {
        if (libsProvider.isOutbrainEnabled) {
            try {
                val request = OBRequest(inFeed.url, inFeed.widgetIndex, inFeed.widgetId)
                Outbrain.fetchRecommendations(request, object : RecommendationsListener {
                    override fun onOutbrainRecommendationsFailure(e: Exception?) {
                        failureLambda(e)
                    }

                    override fun onOutbrainRecommendationsSuccess(obRecommendationsResponse: OBRecommendationsResponse?) {
                        // Lifecycle is destroyed, ignore
                        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

                        // Null and empty responses are reported separately, so the caller's
                        // failure callback can tell them apart by message.
                        if (obRecommendationsResponse == null) {
                            failureLambda(Exception("Response null !"))
                            return
                        }
                        if (obRecommendationsResponse.getAll() == null || obRecommendationsResponse.getAll().isEmpty()) {
                            failureLambda(Exception("Response empty !"))
                            return
                        }
                        // Only the first recommendation is used, and any others in the response
                        // are ignored.
                        val recommendation = obRecommendationsResponse.getAll().get(0)
                        updateInFeedFromRecommendation(inFeed, recommendation, request)
                        successLambda(inFeed)
                    }
                })
            } catch (e: Exception) {
                failureLambda(e)
            }
            // This return keeps the disabled-path failure below from also firing after a request
            // has been issued.
            return
        }
        // When the flag is off, the failure callback runs synchronously, before this method
        // returns.
        failureLambda(Exception("Fetch should not be called when Outbrain is disabled! "))
    }

    /**
     * The logo flag wins over the disclosure flag. For example, a bundle with both set to true
     * opens the about URL.
     */
    fun onInFeedClicked(inFeed: InFeed, bundle: Bundle?, context: Context) {
        // A null bundle, or a missing key, counts as false, so such a click goes to the article
        // URL.
        val isLogo = bundle?.getBoolean("is_logo") ?: false
        val isDisclosure = bundle?.getBoolean("is_disclosure") ?: false
        if (isLogo) {
            onInFeedLogoClicked(context)
        } else if (isDisclosure) {
            onInFeedDisclosureClicked(inFeed, context)
        } else {
            onInFeedClicked(inFeed, context)
        }
    }

    /**
     * Registration needs the OBRequest that updateInFeedFromRecommendation stored. An InFeed that
     * was never filled from a fetch is skipped silently.
     */
    fun onInFeedShown(inFeed: InFeed, view: Any) {
        try {
            val request = inFeed.vendorRequest as? OBRequest ?: return
            if (view is OBTextView) {
                Outbrain.registerOBTextView(view, request)
            }
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to register OBTextView !", e)
        }
    }

    /*
    * OBRequest is needed for attaching the outbrain tracking; registerOBTextView
    * */
    fun updateInFeedFromRecommendation(inFeed: InFeed, recommendation: OBRecommendation, obRequest: OBRequest?) {
        // Fields that may be absent, such as the thumbnail and disclosure, become null rather than
        // failing, because of the safe calls.
        inFeed.title = recommendation.getContent()
        inFeed.imgUrl = recommendation.getThumbnail()?.getUrl()
        inFeed.source = recommendation.getSourceName()
        inFeed.isPaid = recommendation.isPaid()
        inFeed.isVideo = recommendation.isVideo()
        inFeed.shouldDisplayDisclosure = recommendation.shouldDisplayDisclosureIcon()
        inFeed.obUrl = Outbrain.getUrl(recommendation)
        inFeed.disclosureIconUrl = recommendation.getDisclosure()?.getIconUrl()
        inFeed.disclosureClickUrl = recommendation.getDisclosure()?.getClickUrl()
        // Storing a null obRequest makes a later onInFeedShown return early without registering
        // the view.
        inFeed.vendorRequest = obRequest
    }

    /*
    * This method handle the url callback when clicking on an In Feed article
    * */
    private fun onInFeedClicked(inFeed: InFeed, context: Context) {
        try {
            val url: String = inFeed.obUrl ?: return
            // Opens the url in custom tabs
            UrlHelper.openUrlInCustomTabs(context, url)
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to open outbrain url !", e)
        }
    }

    /*
    * This method handle the url callback when clicking on an Outbrain Logo url
    * */
    private fun onInFeedLogoClicked(context: Context) {
        try {
            val url: String = Outbrain.getOutbrainAboutURL() ?: return
            // Opens the url in custom tabs
            UrlHelper.openUrlInCustomTabs(context, url)
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to open outbrain logo url !", e)
        }
    }

    /*
  * This method handle the url callback when clicking on an Disclosure Url
  * */
    private fun onInFeedDisclosureClicked(inFeed: InFeed, context: Context) {
        try {
            val url: String = inFeed.disclosureClickUrl ?: return
            // Opens the url in custom tabs
            UrlHelper.openUrlInCustomTabs(context, url)
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to open disclosure url !", e)
        }
    }


    /**
     * A failure here is not rethrown: it is logged, and the injector is told to stay disabled
     * through its static flag.
     */
    private fun prepareOutbrainSdk(context: Context) {
        // The demo flag is copied to SmartFeedInjector before registration, so the injector sees
        // the same mode even if registration then fails.
        SmartFeedInjector.useOutbrainDemo = useOutbrainDemo
        try {
            if (useOutbrainDemo) {
                Outbrain.register(context.applicationContext, "AndroidSampleApp2014")
            } else {
                Outbrain.register(context.applicationContext, context.getString(configGateway.outbrainPartnerKey))
            }
            // Test mode is turned off only when registration succeeded, because a throw skips this
            // line.
            Outbrain.setTestMode(false)
        } catch (t: Throwable) {
            Log.e(logTag(), "Failed to prepareAsync Outbrain SDK : ", t)
            SmartFeedInjector.disableInjectorAfterError = true
        }
    }
}
