/*
 * Turns each status value of o into calls on a CriteoInterstitialAdListener for one
 * CriteoInterstitial. The public a(code) first logs VALID, INVALID and INVALID_CREATIVE statuses
 * through the logger. It then hands a w callback to the executor, and that callback reads the
 * listener reference and dispatches to the @UiThread overload. The listener is held only through a
 * Reference, so if it has been cleared by the time the callback runs, no listener method is
 * called.
 */
package com.criteo.publisher.l0

import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting
import com.criteo.publisher.CriteoErrorCode
import com.criteo.publisher.CriteoInterstitial
import com.criteo.publisher.CriteoInterstitialAdListener
import com.criteo.publisher.d0.c
import com.criteo.publisher.h0.b
import com.criteo.publisher.i0.g
import com.criteo.publisher.i0.h
import com.criteo.publisher.o
import com.criteo.publisher.w
import java.lang.ref.Reference
import java.lang.ref.WeakReference

open class d @VisibleForTesting internal constructor(
    private val interstitial: CriteoInterstitial,
    private val listenerRef: Reference<CriteoInterstitialAdListener?>,
    private val runOnUiThreadExecutor: c
) {

    private val a: g = h.b(javaClass)

    constructor(
        interstitial: CriteoInterstitial,
        listener: CriteoInterstitialAdListener?,
        runOnUiThreadExecutor: c
    ) : this(
        interstitial,
        WeakReference(listener),
        runOnUiThreadExecutor
    )

    open fun a(code: o) {
        a(a, code)
        runOnUiThreadExecutor.a(object : w {
            override fun a() {
                // The reference is read inside the callback rather than before submitting it, so a
                // listener cleared in the meantime is skipped.
                listenerRef.get()?.let { listener ->
                    this@d.a(listener, code)
                }
            }
        })
    }

    @UiThread
    private fun a(
        listener: CriteoInterstitialAdListener,
        status: o
    ) {
        when (status) {
            o.VALID -> listener.onAdReceived(interstitial)
            o.INVALID -> listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL)
            o.INVALID_CREATIVE -> listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NETWORK_ERROR)
            o.OPEN -> listener.onAdOpened()
            o.CLOSE -> listener.onAdClosed()
            // A click reports two events, clicked and then left application, in that order.
            o.CLICK -> {
                listener.onAdClicked()
                listener.onAdLeftApplication()
            }
            else -> {
            }
        }
    }

    /**
     * Statuses other than the three ad-result ones produce no log entry.
     */
    private fun a(logger: g, status: o) {
        if (status == o.VALID) {
            logger.a(b.b(interstitial))
        } else if (status === o.INVALID || status === o.INVALID_CREATIVE) {
            logger.a(b.a(interstitial))
        }
    }
}
