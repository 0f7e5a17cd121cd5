/*
 * Forwards domain log calls to Android's Log, choosing the priority from the LogLevel.
 */
package com.garberia.app.clean.plugins.deviceFeatures

import android.util.Log
import com.garberia.domain.log.LogLevel
import com.garberia.domain.log.LogsGateway

class LogsGatewayImpl : LogsGateway {
    override fun log(
        tag: String,
        message: String,
        level: LogLevel,
    ) {
        // Two levels share the verbose call; the others map one to one onto debug, info, warning
        // and error.
        when (level) {
            LogLevel.A -> Log.v(tag, message)
            LogLevel.V -> Log.v(tag, message)
            LogLevel.D -> Log.d(tag, message)
            LogLevel.I -> Log.i(tag, message)
            LogLevel.W -> Log.w(tag, message)
            LogLevel.E -> Log.e(tag, message)
        }
    }
}
