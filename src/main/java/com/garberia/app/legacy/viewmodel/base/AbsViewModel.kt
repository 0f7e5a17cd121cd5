/*
 * refresh limits network-forcing refreshes to one per minute and hands that decision to the
 * subclass's refreshImpl.
 */
package com.garberia.app.legacy.viewmodel.base

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel

import com.garberia.app.legacy.utils.Loggable

import java.util.Calendar

abstract class AbsViewModel : ViewModel(), Loggable {


    private var lastRefreshTime: Long = 0
    private val refreshMaxPeriod = 1000L * 60

    // Network is only forced when the previous forced refresh is older than refreshMaxPeriod
    @MainThread
    fun refresh() {
        val currentTime = Calendar.getInstance().timeInMillis

        // With a 60000 ms period, a call 30 s after the last forced refresh passes false. Because
        // lastRefreshTime starts at 0, the first call forces.
        if (currentTime - lastRefreshTime < refreshMaxPeriod) {
            refreshImpl(forceNetwork = false)
        } else {
            lastRefreshTime = currentTime

            refreshImpl(forceNetwork = true)
        }
    }

    @MainThread
    protected abstract fun refreshImpl(forceNetwork: Boolean)
}
