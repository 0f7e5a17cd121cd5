/*
 * Wraps the Melsadex SDK's in-read ad view so that creating, loading and cleaning it never throws
 * to the caller, since each step catches Exception and logs it. createInReadAdView builds the
 * view, sets its placement id from a resource, attaches a logging listener and registers a
 * lifecycle observer that calls clean on ON_DESTROY. loadAd and clean act only on an InReadAdView,
 * so the FrameLayout returned on failure passes through them as a no-op. Callers create the view,
 * attach it to a layout, then call loadAd with the page URL.
 */
package com.garberia.app.legacy.article

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.garberia.R
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.utils.Loggable
import java.lang.ref.WeakReference
import tv.melsadex.sdk.android.AdFailedReason
import tv.melsadex.sdk.android.AdSettings
import tv.melsadex.sdk.android.InReadAdView
import tv.melsadex.sdk.android.MelsadexListener

/**
 * Simple Melsadex wrapper helper.
 *
 */
object MelsadexHelper : Loggable {

    /**
     * Returns a plain empty FrameLayout if any SDK call throws, so the caller always gets a View
     * it can add to a layout.
     */
    fun createInReadAdView(context: Context,
                           lifecycleOwner: LifecycleOwner?): View {
        return try {
            val inReadView = InReadAdView(context)
            inReadView.setPid(context.resources.getInteger(R.integer.melsadex_identifier))
            inReadView.setListener(CustomMelsadexListener())
            // force clean logic upon on destroy
            registerLifeCycleDestroy(inReadView, context, lifecycleOwner)
            // you can now attach your view whenever you want in your layout
            inReadView
        } catch (exception: Exception) {
            Log.e(logTag(), "failed to create melsadex inread : ", exception)
            // back to safe empty fallback
            FrameLayout(context)
        }
    }

    /**
     * Validation mode is switched on only when the feature flag returns true. Otherwise the
     * settings hold just the page URL.
     */
    fun loadAd(adView: View, pageUrl: String) {
        try {
            if (adView is InReadAdView) {
                val builder = AdSettings.Builder()
                builder.pageUrl(pageUrl)
                if (FeatureDecisions.isMelsadexValidationModeEnabled()) {
                    builder.enableValidationMode()
                }
                adView.load(builder.build())
            }
        } catch (exception: Exception) {
            Log.e(logTag(), "failed to load melsadex inread : ", exception)
        }
    }

    fun clean(adView: View) {
        try {
            if (adView is InReadAdView) {
                adView.clean()
            }
        } catch (exception: Exception) {
            Log.e(logTag(), "failed to clean melsadex inread : ", exception)
        }
    }

    /**
     * Only load failures are logged; every other callback does nothing.
     */
    private class CustomMelsadexListener : MelsadexListener() {
        override fun onAdLoaded(adRatio: Float) {
        }

        override fun onAdDisplayed() {
        }

        override fun onAdFailedToLoad(adFailedReason: AdFailedReason) {
            // Maps the SDK's numeric error code to a label for the log line. Codes outside 1 to 6
            // log as unknown.
            val reason: String = when (adFailedReason.getErrorCode()) {
                1 -> "ERROR_NOSLOT"
                2 -> "ERROR_NETWORK"
                3 -> "ERROR_NOTFILLED"
                4 -> "ERROR_BAD_RESPONSE"
                5 -> "ERROR_VASTERROR"
                6 -> "ERROR_USERID_MISSING"
                else -> "unknown"
            }
            Log.e(logTag(), "onAdFailedToLoad() $reason")
        }

        override fun closeAd() {
        }

        override fun onError(message: String) {}
    }

    private fun registerLifeCycleDestroy(inReadAdView: InReadAdView, context: Context, lifecycleOwner: LifecycleOwner?) {
        // Held weakly so the observer, which may live as long as the lifecycle, does not keep the
        // view reachable. If the view has already been collected by ON_DESTROY, nothing is
        // cleaned.
        val inReadAdViewRef = WeakReference(inReadAdView)
        val lifecycleObserver: LifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
            fun onLifeCycleDestroy() {
                if (inReadAdViewRef.get() != null) {
                    clean(inReadAdViewRef.get()!!)
                }
            }
        }
        // attached to fragment lifecycle
        if (lifecycleOwner != null) {
            // When both an owner and a LifecycleOwner context are present, the same observer is
            // registered with each lifecycle.
            val lifecycle = lifecycleOwner.lifecycle
            lifecycle?.addObserver(lifecycleObserver)
        }
        // attached to activity lifecycle
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(lifecycleObserver)
        }
    }
}
