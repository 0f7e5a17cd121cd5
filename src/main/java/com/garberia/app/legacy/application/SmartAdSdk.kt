/*
 * Loads Smart AdServer interstitials and list banners, optionally preceded by a Prebid/AdMax
 * demand fetch and followed by a Google Ad Manager fallback through the Prebid ad unit. Each
 * request runs as a chain: AdMax fetch, then a Smart load with or without the bidder adapter, then
 * on failure either the AdMob fallback or the caller's failure callback. Every step shares one
 * main-thread timeout slot and a set of ignore flags, so only one request is timed at a time and a
 * timed-out step's late SDK callbacks are dropped. prepare is meant to run before any load so that
 * Prebid and the Smart site are configured, and lifecycle observers destroy each ad object on
 * ON_DESTROY.
 */
package com.garberia.app.legacy.application

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.garberia.app.clean.app.di.BuildDataModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.ad.entity.Ad
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.model.SASAdPlacement
import com.smartadserver.android.library.ui.SASBannerView
import com.smartadserver.android.library.ui.SASInterstitialManager
import com.smartadserver.android.library.util.SASConfiguration
import java.lang.ref.WeakReference
import java.text.Normalizer
import java.util.Locale
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.GamAdListener
import org.prebid.mobile.Host
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode

/**
 * Keeps the interstitial manager from the latest load plus the shared timeout state; each loading
 * entry point does nothing, or returns false or null, when libsProvider.isSmartAdEnabled is false.
 */
class SmartAdSdk(private val application: AbsApplication) : Loggable {

    // region ---------------------------------------------------------------------------------------------------------------------------------------- PRIVATE VARS

    private val _handler = Handler(Looper.getMainLooper())
    /**
     * The only pending timeout; starting a new one cancels this, so interstitial and banner
     * requests that overlap share one slot and the later timer replaces the earlier one.
     */
    private var _lastTimeoutRunnable: Runnable? = null
    /**
     * Set by stopRequestTimeout and checked inside the runnable, so a runnable that still fires
     * after being stopped does nothing.
     */
    private var _cancelAdTimeout = false
    /**
     * Each ignore flag is set to true by its step's timeout and back to false just before that
     * step issues its request; the matching SDK callbacks return early while it is true, so a late
     * answer cannot resume a chain that has already moved on.
     */
    private var _ignoreAdMaxInterstitialFetch = false
    private var _ignoreAdMaxBannerFetch = false
    private var _ignoreLoadSasBanner = false
    private var _ignoreLoadSasInterstitial = false
    /**
     * Gates only the shown and failed-to-show callbacks; set by the show timeout and cleared in
     * requestInterstitial at the start of each interstitial request.
     */
    internal var _ignoreShowInterstitialCallbacks = false
    private var _ignoreLoadAdMobBanner = false
    private var _ignoreLoadAdMobInterstitial = false

    /**
     * Manager from the most recent successful loadInterstitial; read by showInterstitialIfAny and
     * reset by every timeout runnable.
     */
    private var _sasInterstitialManager: SASInterstitialManager? = null

    /**
     * The getter calls WebDataModule.provideRemoteConfigGateway on every access instead of holding
     * a reference.
     */
    private val remoteConfigGateway
        get() = WebDataModule.provideRemoteConfigGateway()

    // endregion ------------------------------------------------------------------------------------------------------------------------------------- PRIVATE VARS

    // region ---------------------------------------------------------------------------------------------------------------------------------------- PUBLIC METHODS

    fun prepare() {
        // Prebid is prepared in the same try as the Smart config, so an exception in preparePrebid
        // also skips prepareSasConfig; exceptions are logged, never rethrown.
        if (application.libsProvider.isSmartAdEnabled) {
            try {
                if (FeatureDecisions.isAdmaxMediationEnabled) {
                    preparePrebid()
                }
                prepareSasConfig()
            } catch (e: Exception) {
                Log.e(logTag(), "Failed to prepare !", e)
            }
        }
    }

    fun loadAdInterstitialForSplashScreen(
        lifecycle: Lifecycle,
        activity: Activity,
        interstitialAdLoadListener: InterstitialAdLoadListener
    ): Boolean {
        // Returns true only when a manager was created and the request chain started; the ad
        // itself arrives later through interstitialAdLoadListener.
        return if (application.libsProvider.isSmartAdEnabled) {
            val siteId = remoteConfigGateway.sasSiteId?.toLong()
            val pageId = remoteConfigGateway.homeSasPageId?.toLong()
            val formatId = remoteConfigGateway.sasSplashscreenFormatId?.toLong()
            // All three ids must be present; if any is null the method returns false without
            // calling the listener.
            if (siteId != null && pageId != null && formatId != null) {
                try {
                    // The splash-screen format reuses the home page id and home target; the target
                    // goes through getFullTarget.
                    val sasAdPlacement =
                        SASAdPlacement(siteId, pageId, formatId, getFullTarget(remoteConfigGateway.sasHomeTarget), null)

                    loadInterstitial(lifecycle, activity, sasAdPlacement, interstitialAdLoadListener)
                } catch (e: Exception) {
                    Log.e(logTag(), "Failed to load interstitial !", e)
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Returns false only if creating the manager or starting the chain throws; on success the
     * manager replaces the stored reference, and each manager is destroyed by its own lifecycle
     * observer.
     */
    private fun loadInterstitial(
        lifecycle: Lifecycle,
        activity: Activity,
        sasAdPlacement: SASAdPlacement,
        interstitialAdLoadListener: InterstitialAdLoadListener
    ): Boolean {
        return try {
            val sasInterstitialManager = SASInterstitialManager(activity, sasAdPlacement)
            // On ON_DESTROY the observer unregisters itself and destroys the manager; errors there
            // are only logged.
            lifecycle.addObserver(
                object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onLifeCycleDestroy() {
                        try {
                            lifecycle.removeObserver(this)
                            sasInterstitialManager.onDestroy()
                        } catch (e: Exception) {
                            Log.e(logTag(), "Failed to destroy ad object !", e)
                        }
                    }
                }
            )
            requestInterstitial(activity, sasInterstitialManager, interstitialAdLoadListener)
            // Called after requestInterstitial returns, so the caller hears of the start only once
            // the request has been issued.
            interstitialAdLoadListener.onInterstitialAdLoadingCalled()
            // Stored after the request; the timeout runnables are posted with a delay, so their
            // resetInterstitialIfAny call acts on this manager.
            _sasInterstitialManager = sasInterstitialManager
            true
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to load interstitial !", e)
            false
        }
    }

    /**
     * Resets and destroys the stored manager, then clears the field; any Throwable is swallowed,
     * and if reset or onDestroy throws the field stays set.
     */
    fun terminateInterstitialIfAny() {
        try {
            _sasInterstitialManager?.let {
                it.reset()
                it.onDestroy()
                _sasInterstitialManager = null
            }
        } catch (ignored: Throwable) {
            // ignore
        }
    }

    /**
     * Returns true only when a stored manager reports isShowable and show() was called; the result
     * then comes through onInterstitialAdShown or onInterstitialAdFailedToShow.
     */
    fun showInterstitialIfAny(): Boolean {
        return _sasInterstitialManager?.let { manager ->
            if (manager.isShowable) {
                manager.show()
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Loads one list banner into the given view; exceptions are only logged here and inside
     * loadBanner, so the listener may receive no callback at all.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun loadAdBlockForList(
        lifecycle: Lifecycle,
        ad: Ad,
        sasBannerView: SASBannerView,
        bannerAdLoadListener: BannerAdLoadListener
    ) {
        if (application.libsProvider.isSmartAdEnabled) {
            try {
                loadBanner(lifecycle, sasBannerView, ad, bannerAdLoadListener)
            } catch (e: Exception) {
                Log.e(logTag(), "Failed to load ad block ", e)
            }
        }
    }

    /**
     * Returns null when Smart ads are disabled or the view constructor throws, so callers must
     * handle a missing view.
     */
    fun getNewBannerInstance(context: Context): SASBannerView? = if (application.libsProvider.isSmartAdEnabled) try {
        SASBannerView(context)
    } catch (e: Exception) {
        Log.e(logTag(), "Error while creating SASBannerView", e)
        null
    } else {
        null
    }

    // endregion ------------------------------------------------------------------------------------------------------------------------------------- PUBLIC METHODS

    // region ---------------------------------------------------------------------------------------------------------------------------------------- PRIVATE METHODS

    private fun preparePrebid() {
        val prebidAccountId = remoteConfigGateway.prebidAccountId
        // Without an account id the Prebid settings below are not applied; the method only logs
        // and returns.
        if (prebidAccountId == null) {
            Log.e(logTag(), "Prebid preparation error, prebidAccountId NULL!")
            return
        }
        // Turns Prebid logging off and geolocation sharing on, then sets the context before
        // initAdmaxConfig runs last.
        PrebidMobile.setLoggingEnabled(false)
        PrebidMobile.setPrebidServerAccountId(prebidAccountId)
        PrebidMobile.setPrebidServerHost(Host.ADMAX)
        PrebidMobile.setShareGeoLocation(true)
        PrebidMobile.setApplicationContext(application)
        PrebidMobile.initAdmaxConfig(application)
    }

    private fun onPrebidException(e: Throwable) {
        val msg = e.message
        if (msg?.contains("JSON") == true) {
            // JSON errors are not logged
            return
        }
        Log.e(logTag(), "AdMax exception : ", e)
    }

    private fun prepareSasConfig() {
        val siteId = remoteConfigGateway.sasSiteId
        val baseUrl = remoteConfigGateway.sasUrl
        // The shared Smart configuration is set up only when both site id and base url are
        // present; otherwise nothing is configured.
        if (siteId != null && baseUrl != null) {
            SASConfiguration.getSharedInstance().configure(application, siteId)
            SASConfiguration.getSharedInstance().setManualBaseUrl(baseUrl)
            SASConfiguration.getSharedInstance().isLoggingEnabled = false
        }
    }

    // region ------------------------------------------------------------------------------------------------------------------- INTERSTITIAL

    interface InterstitialAdLoadListener {
        /**
         * Called once per successful loadInterstitial, right after the request chain starts.
         */
        fun onInterstitialAdLoadingCalled()
        /**
         * canShow is false when an AdMax unit is attached and isSmartAdServerSdkRendering is false
         * or throws; a 5 s show timeout is armed in that case.
         */
        fun onInterstitialAdLoaded(canShow: Boolean)
        fun onInterstitialAdFailedToLoad(e: Throwable? = null)
        /**
         * Receives null when the show timeout expires after a canShow=false load.
         */
        fun onInterstitialAdFailedToShow(e: Throwable? = null)
        fun onInterstitialAdShown()
        fun onInterstitialAdDismissed()
        fun onInterstitialAdClicked()
    }

    private fun requestInterstitial(
        activity: Activity,
        sasInterstitialManager: SASInterstitialManager,
        interstitialAdLoadListener: InterstitialAdLoadListener
    ) {
        // Clears the show-ignore flag an earlier request may have left set, then picks AdMax-first
        // or a plain Smart load.
        _ignoreShowInterstitialCallbacks = false
        if (FeatureDecisions.isAdmaxMediationEnabled) {
            requestAdmaxInterstitial(activity, sasInterstitialManager, interstitialAdLoadListener)
        } else {
            requestSasInterstitial(activity, sasInterstitialManager, interstitialAdLoadListener)
        }
    }

    private fun requestAdmaxInterstitial(
        activity: Activity,
        sasInterstitialManager: SASInterstitialManager,
        interstitialAdLoadListener: InterstitialAdLoadListener
    ) {
        val prebidInterstitialConfigId = remoteConfigGateway.prebidInterstitialConfigId
        val prebidInterstitialUnitId = remoteConfigGateway.prebidInterstitialUnitId

        // Without a config id there is no AdMax unit, so Smart loads with adUnit null, which later
        // rules out the AdMob fallback.
        if (prebidInterstitialConfigId == null) {
            handleAdMaxInterstitialFetchFailure(
                activity,
                sasInterstitialManager,
                interstitialAdLoadListener,
                null,
                Exception("prebidInterstitialConfigId is NULL!")
            )
            return
        }
        val adUnit = InterstitialAdUnit(prebidInterstitialConfigId)
        adUnit.gamAdUnitId = prebidInterstitialUnitId
        val bidderAdapter = AdmaxBidderAdapter(adUnit)

        try {
            // AdMax gets CALL_TIMEOUT_MS (10 s) instead of the default 5 s; on expiry the late
            // fetch result is ignored and the chain falls back to Smart without the bidder.
            startRequestTimeout(
                {
                    _ignoreAdMaxInterstitialFetch = true
                    handleAdMaxInterstitialFetchFailure(
                        activity,
                        sasInterstitialManager,
                        interstitialAdLoadListener,
                        adUnit,
                        Exception("Call timed out!")
                    )
                },
                CALL_TIMEOUT_MS,
                "ADMAX FETCH (interstitial)"
            )
            // Cleared after the timer is armed and before fetchDemand, so this fetch's result
            // counts unless the timer expires first.
            _ignoreAdMaxInterstitialFetch = false

            adUnit.fetchDemand(bidderAdapter) { resultCode ->
                if (_ignoreAdMaxInterstitialFetch) return@fetchDemand
                // Only SUCCESS hands the bidder adapter to Smart; any other result code falls back
                // to Smart with the unit but without the adapter.
                if (ResultCode.SUCCESS == resultCode) {
                    stopRequestTimeout()
                    requestSasInterstitial(activity, sasInterstitialManager, interstitialAdLoadListener, adUnit, bidderAdapter)
                } else {
                    handleAdMaxInterstitialFetchFailure(activity, sasInterstitialManager, interstitialAdLoadListener, adUnit)
                }
            }
        } catch (t: Throwable) {
            // A throw here also falls back; the failure handler stops the timer armed above.
            handleAdMaxInterstitialFetchFailure(activity, sasInterstitialManager, interstitialAdLoadListener, adUnit, t)
        }
    }

    private fun requestSasInterstitial(
        activity: Activity,
        sasInterstitialManager: SASInterstitialManager,
        interstitialAdLoadListener: InterstitialAdLoadListener,
        adUnit: InterstitialAdUnit? = null,
        bidderAdapter: AdmaxBidderAdapter? = null
    ) {
        try {
            // A fresh listener per attempt carries adUnit, so its failure path knows whether an
            // AdMob fallback is possible.
            sasInterstitialManager.interstitialListener = AdMaxInterstitialListener(activity, interstitialAdLoadListener, adUnit)

            // Default 5 s; a timeout is handled like a load failure and can therefore still lead
            // to the AdMob fallback.
            startRequestTimeout(
                timeout = {
                    _ignoreLoadSasInterstitial = true
                    handleLoadSasInterstitialFailed(
                        activity,
                        adUnit,
                        interstitialAdLoadListener,
                        Exception("Call timed out!")
                    )
                },
                label = "LOAD SAS (interstitial)"
            )
            _ignoreLoadSasInterstitial = false

            // With an adapter Smart loads using the AdMax bid; without one it makes a plain Smart
            // request.
            if (bidderAdapter == null) {
                sasInterstitialManager.loadAd()
            } else {
                sasInterstitialManager.loadAd(bidderAdapter)
            }
        } catch (t: Throwable) {
            handleLoadSasInterstitialFailed(activity, adUnit, interstitialAdLoadListener, t)
        }
    }

    private fun requestGoogleAdMobInterstitial(
        activity: Activity,
        adUnit: InterstitialAdUnit,
        interstitialAdLoadListener: InterstitialAdLoadListener
    ) {
        // The listener is installed before the request so no callback is missed; onAdClosed is
        // forwarded even when loads are being ignored.
        adUnit.gamAdListener = object : GamAdListener {
            override fun onAdLoaded(adSize: AdSize?) {
                if (_ignoreLoadAdMobInterstitial) return
                stopRequestTimeout()
                // An AdMob success always reports canShow true.
                interstitialAdLoadListener.onInterstitialAdLoaded(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                if (_ignoreLoadAdMobInterstitial) return
                handleAdMobInterstitialFailed(interstitialAdLoadListener, Exception(loadAdError?.toString() ?: "AdMob failed to load ad"))
            }

            override fun onAdClosed() {
                interstitialAdLoadListener.onInterstitialAdDismissed()
            }
        }

        try {
            startRequestTimeout(
                timeout = {
                    _ignoreLoadAdMobInterstitial = true
                    handleAdMobInterstitialFailed(interstitialAdLoadListener, Exception("Call timed out!"))
                },
                label = "ADMOB (interstitial)"
            )
            _ignoreLoadAdMobInterstitial = false
            // Requests a GAM-only interstitial through the Prebid unit, using the activity passed
            // down from the original load.
            adUnit.createDFPOnlyInterstitial(activity)
        } catch (t: Throwable) {
            handleAdMobInterstitialFailed(interstitialAdLoadListener, t)
        }
    }

    /**
     * Always retries with a plain Smart load, keeping adUnit so that the AdMob fallback stays
     * possible afterwards.
     */
    private fun handleAdMaxInterstitialFetchFailure(
        activity: Activity,
        sasInterstitialManager: SASInterstitialManager,
        interstitialAdLoadListener: InterstitialAdLoadListener,
        adUnit: InterstitialAdUnit?,
        t: Throwable? = null
    ) {
        stopRequestTimeout()
        requestSasInterstitial(activity, sasInterstitialManager, interstitialAdLoadListener, adUnit = adUnit, null)
    }

    /**
     * With adUnit null (plain Smart) the failure is reported at once. With an AdMax unit, AdMob is
     * tried when isAdmobFallbackEnabled is on. Example: fetch times out, Smart then fails,
     * fallback on: AdMob is tried next.
     */
    private fun handleLoadSasInterstitialFailed(
        activity: Activity,
        adUnit: InterstitialAdUnit?,
        interstitialAdLoadListener: InterstitialAdLoadListener,
        t: Throwable? = null
    ) {
        stopRequestTimeout()
        if (adUnit == null) {
            interstitialAdLoadListener.onInterstitialAdFailedToLoad(t)
        } else {
            if (FeatureDecisions.isAdmobFallbackEnabled) {
                requestGoogleAdMobInterstitial(activity, adUnit, interstitialAdLoadListener)
            } else {
                interstitialAdLoadListener.onInterstitialAdFailedToLoad(t)
            }
        }
    }

    /**
     * Last step of the chain: no further fallback follows an AdMob failure.
     */
    private fun handleAdMobInterstitialFailed(interstitialAdLoadListener: InterstitialAdLoadListener, t: Throwable? = null) {
        stopRequestTimeout()
        interstitialAdLoadListener.onInterstitialAdFailedToLoad(t)
    }

    /**
     * Called from every timeout runnable, including banner ones, so a banner timeout also resets
     * the stored interstitial.
     */
    private fun resetInterstitialIfAny() {
        _sasInterstitialManager?.reset()
    }

    /**
     * Used for every Smart interstitial attempt, not only AdMax ones; adUnit is null for plain
     * Smart loads.
     */
    inner class AdMaxInterstitialListener(
        activity: Activity,
        private val interstitialAdLoadListener: InterstitialAdLoadListener,
        private val adUnit: InterstitialAdUnit? = null
    ) : SASInterstitialManager.InterstitialListener {
        /**
         * Held weakly so the listener does not keep the activity alive; it is only needed to start
         * the AdMob fallback.
         */
        private val activityRef = WeakReference(activity)
        override fun onInterstitialAdLoaded(sasInterstitialManager: SASInterstitialManager, sasAdElement: SASAdElement) {
            if (_ignoreLoadSasInterstitial) return
            stopRequestTimeout()
            // Example: plain Smart (adUnit null) gives canShow true; an AdMax unit with
            // isSmartAdServerSdkRendering false gives canShow false plus a 5 s show timer.
            if (adUnit == null || try {
                    adUnit.isSmartAdServerSdkRendering
                } catch (t: Throwable) {
                    Log.e(logTag(), "Failed to read isSmartAdServerSdkRendering, returning default false...", t)
                    false
                }
            ) {
                interstitialAdLoadListener.onInterstitialAdLoaded(true)
            } else {
                interstitialAdLoadListener.onInterstitialAdLoaded(false)
                // Stopped by onInterstitialAdShown or onInterstitialAdFailedToShow; if neither
                // arrives within 5 s, later show callbacks are ignored and failure to show is
                // reported with null.
                startRequestTimeout(
                    {
                        _ignoreShowInterstitialCallbacks = true
                        interstitialAdLoadListener.onInterstitialAdFailedToShow(null)
                    },
                    label = "SHOW (interstitial)"
                )
            }
        }

        override fun onInterstitialAdFailedToLoad(sasInterstitialManager: SASInterstitialManager, e: Exception) {
            if (_ignoreLoadSasInterstitial) return
            // If the activity has already been collected, the failure is dropped and the caller's
            // listener gets no callback.
            val safeActivity = activityRef.get() ?: return
            handleLoadSasInterstitialFailed(safeActivity, adUnit, interstitialAdLoadListener,  e)
        }

        override fun onInterstitialAdShown(sasInterstitialManager: SASInterstitialManager) {
            // Returns early once the show timeout has fired, so a late shown event is not reported
            // after a failure.
            if (_ignoreShowInterstitialCallbacks) return
            stopRequestTimeout()
            interstitialAdLoadListener.onInterstitialAdShown()
        }

        override fun onInterstitialAdFailedToShow(sasInterstitialManager: SASInterstitialManager, e: Exception) {
            if (_ignoreShowInterstitialCallbacks) return
            stopRequestTimeout()
            interstitialAdLoadListener.onInterstitialAdFailedToShow(e)
        }

        /**
         * Clicks and dismissals are forwarded regardless of any ignore flag.
         */
        override fun onInterstitialAdClicked(sasInterstitialManager: SASInterstitialManager) {
            interstitialAdLoadListener.onInterstitialAdClicked()
        }

        override fun onInterstitialAdDismissed(sasInterstitialManager: SASInterstitialManager) {
            interstitialAdLoadListener.onInterstitialAdDismissed()
        }

        /**
         * Video events are dropped; InterstitialAdLoadListener has no matching callback.
         */
        override fun onInterstitialAdVideoEvent(
            sasInterstitialManager: SASInterstitialManager,
            videoEvent: Int
        ) {
        }
    }

    // endregion ---------------------------------------------------------------------------------------------------------------- INTERSTITIAL

    // region ------------------------------------------------------------------------------------------------------------------- BANNER

    private fun loadBanner(
        lifecycle: Lifecycle,
        sasBannerView: SASBannerView,
        ad: Ad,
        bannerAdLoadListener: BannerAdLoadListener
    ) {
        try {
            // On ON_DESTROY the observer unregisters itself and destroys the banner view; errors
            // there are only logged.
            lifecycle.addObserver(
                object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onLifeCycleDestroy() {
                        try {
                            lifecycle.removeObserver(this)
                            sasBannerView.onDestroy()
                        } catch (e: Exception) {
                            Log.e(logTag(), "Failed to destroy ad object !", e)
                        }
                    }
                }
            )
            requestBanner(sasBannerView, ad, bannerAdLoadListener)
            // Signalled after the request is issued, the same order as on the interstitial path.
            bannerAdLoadListener.onBannerAdLoadingCalled()
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to load banner !", e)
        }
    }

    private fun requestBanner(sasBannerView: SASBannerView, ad: Ad, bannerAdLoadListener: BannerAdLoadListener) {
        if (FeatureDecisions.isAdmaxMediationEnabled) {
            requestAdmaxBanner(sasBannerView, ad, bannerAdLoadListener)
        } else {
            requestSasBanner(sasBannerView, ad, bannerAdLoadListener)
        }
    }

    private fun requestAdmaxBanner(sasBannerView: SASBannerView, ad: Ad, bannerAdLoadListener: BannerAdLoadListener) {
        val prebidConfigId = ad.prebidConfigId
        // Without a Prebid config id Smart loads with no AdMax unit, so no AdMob fallback can
        // follow.
        if (prebidConfigId == null) {
            handleAdMaxBannerFetchFailure(sasBannerView, ad, bannerAdLoadListener, null)
        } else {
            // The Prebid unit is bound to the view with a fixed 300x250 size.
            val adUnit = BannerAdUnit(prebidConfigId, sasBannerView, 300, 250)
            adUnit.gamAdUnitId = ad.prebidUnitId
            // When a creative reports its size, its width and height are stored on the view as the
            // ad_width and ad_height tags.
            adUnit.setAdSizeListener { creativeSize, _ ->
                creativeSize?.let {
                    sasBannerView.setTag(com.garberia.R.id.ad_width, it.width)
                    sasBannerView.setTag(com.garberia.R.id.ad_height, it.height)
                }
            }
            val bidderAdapter = AdmaxBidderAdapter(adUnit)

            try {
                // Same 10 s AdMax timer as the interstitial; on expiry the late result is ignored
                // and Smart runs without the bidder.
                startRequestTimeout(
                    timeout = {
                        _ignoreAdMaxBannerFetch = true
                        handleAdMaxBannerFetchFailure(sasBannerView, ad, bannerAdLoadListener, adUnit)
                    },
                    CALL_TIMEOUT_MS,
                    "ADMAX FETCH (banner)"
                )
                _ignoreAdMaxBannerFetch = false

                adUnit.fetchDemand(bidderAdapter) { resultCode ->
                    if (_ignoreAdMaxBannerFetch) return@fetchDemand
                    if (ResultCode.SUCCESS == resultCode) {
                        stopRequestTimeout()
                        requestSasBanner(sasBannerView, ad, bannerAdLoadListener, adUnit, bidderAdapter)
                    } else {
                        handleAdMaxBannerFetchFailure(sasBannerView, ad, bannerAdLoadListener, adUnit)
                    }
                }
            } catch (t: Throwable) {
                handleAdMaxBannerFetchFailure(sasBannerView, ad, bannerAdLoadListener, adUnit)
            }
        }
    }

    private fun requestSasBanner(
        sasBannerView: SASBannerView,
        ad: Ad,
        bannerAdLoadListener: BannerAdLoadListener,
        adUnit: BannerAdUnit? = null,
        bidderAdapter: AdmaxBidderAdapter? = null
    ) {
        try {
            sasBannerView.bannerListener = MyBannerListener(bannerAdLoadListener, adUnit)
            // The timer is armed before the site id check; when the id is missing, the failure
            // handler stops it again.
            startRequestTimeout(
                timeout = {
                    _ignoreLoadSasBanner = true
                    handleLoadSasBannerFailed(adUnit, bannerAdLoadListener)
                },
                label = "LOAD SAS (banner)"
            )

            // The placement takes page, format and target from the Ad but the site id from remote
            // config; a missing site id counts as a Smart load failure.
            remoteConfigGateway.sasSiteId?.toLong()?.let { siteId ->
                val sasAdPlacement = SASAdPlacement(siteId, ad.pageId, ad.formatId, getFullTarget(ad.target), null)

                // Cleared only when a request is actually made.
                _ignoreLoadSasBanner = false

                if (bidderAdapter != null) {
                    sasBannerView.loadAd(sasAdPlacement, bidderAdapter)
                } else {
                    sasBannerView.loadAd(sasAdPlacement)
                }
            } ?: handleLoadSasBannerFailed(adUnit, bannerAdLoadListener, Exception("Site id was NULL!"))
        } catch (t: Throwable) {
            handleLoadSasBannerFailed(adUnit, bannerAdLoadListener, t)
        }
    }

    private fun requestGoogleAdMobBanner(bannerAdLoadListener: BannerAdLoadListener, adUnit: BannerAdUnit, t: Throwable? = null) {
        adUnit.gamAdListener = object : GamAdListener {

            override fun onAdLoaded(adSize: AdSize?) {
                if (_ignoreLoadAdMobBanner) return
                stopRequestTimeout()
                bannerAdLoadListener.onBannerAdLoaded()
            }

            // Reports the Smart error t that led to this fallback instead of the LoadAdError.
            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                if (_ignoreLoadAdMobBanner) return
                handleAdMobBannerFailed(bannerAdLoadListener, t)
            }

            override fun onAdClosed() {
                bannerAdLoadListener.onBannerAdClosed()
            }
        }

        try {
            // On timeout the failure is reported with a null throwable.
            startRequestTimeout(
                timeout = {
                    _ignoreLoadAdMobBanner = true
                    handleAdMobBannerFailed(bannerAdLoadListener)
                },
                label = "ADMOB (banner)"
            )
            _ignoreLoadAdMobBanner = false
            // Requests a GAM-only banner through the Prebid unit bound to sasBannerView.
            adUnit.createDFPOnlyBanner()
        } catch (t: Throwable) {
            handleAdMobBannerFailed(bannerAdLoadListener, t)
        }
    }

    /**
     * Retries with a plain Smart load, keeping adUnit so that an AdMob fallback stays possible.
     */
    private fun handleAdMaxBannerFetchFailure(
        sasBannerView: SASBannerView,
        ad: Ad,
        bannerAdLoadListener: BannerAdLoadListener,
        adUnit: BannerAdUnit?,
    ) {
        stopRequestTimeout()
        requestSasBanner(sasBannerView, ad, bannerAdLoadListener, adUnit, null)
    }

    /**
     * With adUnit null the failure is final; with an AdMax unit, AdMob is tried when
     * isAdmobFallbackEnabled is on.
     */
    private fun handleLoadSasBannerFailed(
        adUnit: BannerAdUnit?,
        bannerAdLoadListener: BannerAdLoadListener,
        t: Throwable? = null
    ) {
        stopRequestTimeout()
        if (adUnit == null) {
            bannerAdLoadListener.onBannerAdFailedToLoad(t)
        } else {
            if (FeatureDecisions.isAdmobFallbackEnabled) {
                requestGoogleAdMobBanner(bannerAdLoadListener, adUnit, t)
            } else {
                bannerAdLoadListener.onBannerAdFailedToLoad(t)
            }
        }
    }

    private fun handleAdMobBannerFailed(
        bannerAdLoadListener: BannerAdLoadListener,
        t: Throwable? = null
    ) {
        stopRequestTimeout()
        bannerAdLoadListener.onBannerAdFailedToLoad(t)
    }

    /**
     * Example: target "Île d'Été" is NFD-split, accents stripped, spaces and apostrophes turned
     * into underscores and lowercased to "ile_d_ete"; with version name "1.2 beta" the result is
     * "version=1.2;beta;rubrique=ile_d_ete". A null target gives "rubrique=" with an empty value.
     */
    private fun getFullTarget(target: String?): String = (target?.let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        ?.replace(Regex("[^\\p{ASCII}]"), "")
        ?.replace(Regex(" "), "_")
        ?.replace(Regex("'"), "_")
        ?.lowercase(Locale.getDefault()) ?: "")
        .let {
            "version=${BuildDataModule.provideBuildDataGateway().getAppVersionName()}".replace(Regex(" "), ";") +
                ";rubrique=${it}"
        }

    /**
     * Load callbacks are gated by the timeouts; the other events are forwarded straight from the
     * Smart view or from GAM.
     */
    interface BannerAdLoadListener{
        fun onBannerAdLoadingCalled()
        fun onBannerAdLoaded()
        /**
         * t may be null, for example after a Smart or AdMob banner timeout.
         */
        fun onBannerAdFailedToLoad(t: Throwable? = null)
        fun onBannerAdExpanded()
        fun onBannerAdCollapsed()
        fun onBannerAdResized()
        fun onBannerAdClosed()
        fun onBannerAdVideoEvent()
        fun onBannerAdClicked()
    }

    /**
     * Only the load callbacks check _ignoreLoadSasBanner; every other event passes through
     * unchanged.
     */
    private inner class MyBannerListener(
        private val bannerAdLoadListener: BannerAdLoadListener,
        private val adUnit: BannerAdUnit? = null
    ) : SASBannerView.BannerListener {
        override fun onBannerAdLoaded(sasBannerView: SASBannerView, sasAdElement: SASAdElement) {
            if (_ignoreLoadSasBanner) return
            stopRequestTimeout()
            bannerAdLoadListener.onBannerAdLoaded()
        }

        /**
         * Stopping the timer is left to handleLoadSasBannerFailed.
         */
        override fun onBannerAdFailedToLoad(sasBannerView: SASBannerView, e: Exception) {
            if (_ignoreLoadSasBanner) return
            handleLoadSasBannerFailed(adUnit, bannerAdLoadListener, e)
        }

        override fun onBannerAdClicked(sasBannerView: SASBannerView) {
            bannerAdLoadListener.onBannerAdClicked()
        }

        override fun onBannerAdExpanded(sasBannerView: SASBannerView) {
            bannerAdLoadListener.onBannerAdExpanded()
        }

        override fun onBannerAdCollapsed(sasBannerView: SASBannerView) {
            bannerAdLoadListener.onBannerAdCollapsed()
        }

        override fun onBannerAdResized(sasBannerView: SASBannerView) {
            bannerAdLoadListener.onBannerAdResized()
        }

        override fun onBannerAdClosed(sasBannerView: SASBannerView) {
            bannerAdLoadListener.onBannerAdClosed()
        }

        /**
         * The video event code is dropped; only the fact that an event happened is forwarded.
         */
        override fun onBannerAdVideoEvent(sasBannerView: SASBannerView, i: Int) {
            bannerAdLoadListener.onBannerAdVideoEvent()
        }
    }

    // endregion ---------------------------------------------------------------------------------------------------------------- BANNER

    // region ---------------------------------------------------------------------------------------------------------------------------------------- PRIVATE METHODS

    private fun startRequestTimeout(
        timeout: () -> Unit,
        delay: Long = 5000L,
        label: String? = null
    ) {
        // Cancels any previous timer first, so at most one timeout is pending across all ad types.
        stopRequestTimeout()
        _cancelAdTimeout = false
        _lastTimeoutRunnable = Runnable {
            if (!_cancelAdTimeout) {
                // Every timeout resets the stored interstitial before running the step's own
                // handler, whichever ad type armed it.
                resetInterstitialIfAny()
                timeout()
            }
        }
        _handler.postDelayed(_lastTimeoutRunnable!!, delay)
    }

    private fun stopRequestTimeout() {
        // With no pending timer only the flag is set and the slot stays empty.
        _cancelAdTimeout = true
        _lastTimeoutRunnable?.let { _handler.removeCallbacks(it) }
        _lastTimeoutRunnable = null
    }

    // endregion ------------------------------------------------------------------------------------------------------------------------------------- PRIVATE METHODS

    companion object {
        // Timeout for AdMax demand fetches
        private const val CALL_TIMEOUT_MS = 10000L
    }

}
