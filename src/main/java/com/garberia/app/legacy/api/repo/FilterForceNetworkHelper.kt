/*
 * Rate-limits forced network refreshes per key by storing, in a map owned by the caller, the last
 * time each key was allowed.
 */
package com.garberia.app.legacy.api.repo

import java.util.Calendar
import java.util.HashMap

object FilterForceNetworkHelper {

    /**
     * Default minimum delay between two forced network calls (60000 ms = 1 minute)
     */
    private const val DEFAULT_NETWORK_CALLS_DELAY_MS = 60000L

    fun canForceNetwork(callMap: HashMap<String, Long>, callKey: String, delayMs: Long = DEFAULT_NETWORK_CALLS_DELAY_MS): Boolean {
        val currentValue = Calendar.getInstance().timeInMillis
        var result = true
        val previousValue = callMap[callKey]
        if (previousValue != null) {
            // For example, with the last allowed call at 100000 ms, now at 130000 and a delay of
            // 60000, 30000 < 60000, so the call is denied and the stored time stays 100000.
            if (currentValue - previousValue < delayMs) {
                result = false
            }
        }
        if (result) {
            callMap[callKey] = currentValue
        }
        return result
    }
}
