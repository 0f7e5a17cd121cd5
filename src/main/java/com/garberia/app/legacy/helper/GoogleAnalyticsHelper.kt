package com.garberia.app.legacy.helper

import android.content.Context
import android.util.Log
import com.google.android.gms.analytics.GoogleAnalytics
import com.garberia.app.legacy.utils.Loggable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GoogleAnalyticsHelper : Loggable {
    /**
     * Enable potential Google Analytics service. It is called from a coroutine
     * so the caller is not blocked. Failures are logged, not thrown.
     */
    fun enableAnalyticsAsync(context: Context) {
        // Each call launches on a fresh scope that nothing cancels. The caller gets no signal when
        // the opt-out change is done, and two quick calls can finish in either order.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // The flag is read before it is written, so the setter runs only when the state
                // actually changes.
                if (GoogleAnalytics.getInstance(context).appOptOut) {
                    GoogleAnalytics.getInstance(context).appOptOut = false
                }
            } catch (e: Exception) {
                Log.e(logTag(), "Google Analytics call failed !", e)
            }
        }
    }

    /**
     * Disable potential Google Analytics service. It is called from a coroutine
     * so the caller is not blocked. Failures are logged, not thrown.
     */
    fun disableAnalyticsAsync(context: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // This mirrors the enable path: opt-out is set only when it is currently off.
                if (!GoogleAnalytics.getInstance(context).appOptOut) {
                    GoogleAnalytics.getInstance(context).appOptOut = true
                }
            } catch (e: Exception) {
                Log.e(logTag(), "Google Analytics call failed !", e)
            }
        }
    }
}
