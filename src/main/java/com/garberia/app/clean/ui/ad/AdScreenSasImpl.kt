/*
 * Drives one interstitial ad through the SmartAdSdk taken from the application instance.
 * showInterstitialActivity starts a load only when the feature is enabled and no load, display or
 * unhandled dismissal is pending. The SDK reports back through one lazily built listener. Load
 * results are posted to the main looper before handling, while show, show-failure and dismissal
 * events are handled on the thread that delivers them. The handlers update the flags and forward
 * to the constructor callbacks unless terminate has run, and onActivityResumed then consumes a
 * dismissed or shown flag once, which lets the next load proceed.
 */
package com.garberia.app.clean.ui.ad

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.annotation.VisibleForTesting
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.SmartAdSdk
import com.garberia.app.legacy.feature.FeatureDecisions

class AdScreenSasImpl(
    private val onAdFailedToShow: () -> Unit,
    private val onAdShown: (() -> Unit)? = null,
    private val onAdDismissed: (() -> Unit)? = null,
) : AdScreen {

    /**
     * Set by terminate and never reset; while true, no constructor callback fires and a completed
     * load is not shown.
     */
    private var _isTerminated: Boolean = false

    override var isInterstitialAdDismissed: Boolean = false

    override var isInterstitialAdLoading: Boolean = false

    override var isInterstitialAdShown: Boolean = false

    /**
     * Resolved on first use, so the provider is not read when this object is constructed.
     */
    private val smartAdSdk: SmartAdSdk by lazy {
        AbsApplication.appInstance.smartAdProvider
    }
    private val logTag = AdScreenSasImpl::class.java.simpleName

    @Deprecated(message = "Use Coroutine")
    private val _handler = Handler(Looper.getMainLooper())

    private val _interstitialAdLoadListener: SmartAdSdk.InterstitialAdLoadListener by lazy {
        object : SmartAdSdk.InterstitialAdLoadListener {
            override fun onInterstitialAdLoadingCalled() {
                // Cleared again by whichever loaded, load-failed or show-failed handler runs next.
                isInterstitialAdLoading = true
            }

            override fun onInterstitialAdLoaded(canShow: Boolean) {
                // Posted to the main looper, so the flag update and the show attempt run there
                // after the current message.
                _handler.post {
                    handleInterstitialLoadingCompleted(canShow)
                }
            }

            override fun onInterstitialAdFailedToLoad(throwable: Throwable?) {
                _handler.post {
                    handleInterstitialLoadingFailed()
                }
            }

            override fun onInterstitialAdShown() {
                handleInterstitialShowingCompleted()
            }

            override fun onInterstitialAdFailedToShow(throwable: Throwable?) {
                handleInterstitialShowingFailed()
            }

            override fun onInterstitialAdDismissed() {
                // Marks the ad as dismissed rather than shown, so onActivityResumed takes the
                // dismissed branch; the dismissed flag keeps blocking new loads until that resume
                // clears it.
                isInterstitialAdShown = false
                isInterstitialAdDismissed = true
                if (!_isTerminated) {
                    onAdDismissed?.invoke()
                }
            }

            override fun onInterstitialAdClicked() {
            }
        }
    }

    override fun terminate() {
        _isTerminated = true
        // SDK events that still arrive after this update the flags but reach no constructor
        // callback.
        smartAdSdk.terminateInterstitialIfAny()
    }

    override fun onActivityResumed(
        callbackWhenDismissed: () -> Unit,
        callbackWhenShown: () -> Unit,
    ) {
        // Dismissal wins when both flags are true, and the shown flag is then left set for a later
        // resume.
        if (isInterstitialAdDismissed) {
            isInterstitialAdDismissed = false
            callbackWhenDismissed()
        } else if (isInterstitialAdShown) {
            isInterstitialAdShown = false
            callbackWhenShown()
        }
    }

    override fun showInterstitialActivity(activity: ComponentActivity): Boolean {
        // Returns false without loading when the feature is off or any flag is set, and also when
        // the check or the load throws; otherwise the SDK's Boolean is returned as is.
        return try {
            if (
                !FeatureDecisions.isInterstitialEnabled()
                || isInterstitialAdShown
                || isInterstitialAdLoading
                || isInterstitialAdDismissed
            ) false else loadInterstitialAd(activity)
        } catch (ex: Throwable) {
            Log.e(logTag, "Failed to show interstitial:", ex)
            false
        }
    }

    private fun loadInterstitialAd(activity: ComponentActivity): Boolean {
        val isAdShown = smartAdSdk.loadAdInterstitialForSplashScreen(
            activity.lifecycle,
            activity,
            _interstitialAdLoadListener
        )
        return isAdShown
    }

    @VisibleForTesting
    internal fun handleInterstitialLoadingCompleted(canShow: Boolean) {
        isInterstitialAdLoading = false
        // With canShow false, the loading flag is cleared and nothing else happens: no flag is set
        // and no callback fires.
        if (!_isTerminated && canShow) {
            try {
                smartAdSdk.showInterstitialIfAny()
            } catch (e: Throwable) {
                // A throwing show goes through the same path as an SDK show failure, so
                // onAdFailedToShow fires.
                handleInterstitialShowingFailed()
            }
        }
    }

    @VisibleForTesting
    internal fun handleInterstitialLoadingFailed() {
        isInterstitialAdLoading = false
        if (!_isTerminated) {
            onAdFailedToShow()
        }
    }

    @VisibleForTesting
    internal fun handleInterstitialShowingCompleted() {
        isInterstitialAdShown = true
        if (!_isTerminated) {
            onAdShown?.invoke()
        }
    }

    @VisibleForTesting
    internal fun handleInterstitialShowingFailed() {
        // Clears both flags so showInterstitialActivity can try again; the dismissed flag is left
        // untouched.
        isInterstitialAdLoading = false
        isInterstitialAdShown = false
        if (!_isTerminated) {
            onAdFailedToShow()
        }
    }
}
