/*
 * Keeps one technical statistics gateway, built lazily from a weakly held Application on first
 * request. injectApp must run first; a later injectApp does not replace a gateway that already
 * exists.
 */
package com.garberia.app.clean.app.di

import android.app.Application

import com.garberia.app.clean.plugins.statistics.Statistics
import com.garberia.domain.analytics.TechnicalStatisticsGateway

import java.lang.ref.WeakReference

object StatisticsModule {
    private lateinit var weakApp: WeakReference<Application>

    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    /**
     * If the initializer throws, lazy stores nothing, so the next access tries again.
     */
    private val technicalStatisticsGateway by lazy {
        weakApp.get()?.let {
            Statistics.getTechnicalStatisticsGateway(it)
        } ?: error("Not attached to App!")
    }

    fun provideTechnicalStatisticsGateway(): TechnicalStatisticsGateway =
        technicalStatisticsGateway
}
