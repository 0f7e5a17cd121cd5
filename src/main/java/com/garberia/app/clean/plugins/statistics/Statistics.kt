/*
 * Builds a new technical statistics gateway per call from the application.
 */
package com.garberia.app.clean.plugins.statistics

import android.app.Application

object Statistics {
    fun getTechnicalStatisticsGateway(app: Application): TechnicalStatisticsGatewayImpl {
        return TechnicalStatisticsGatewayImpl(app)
    }
}
