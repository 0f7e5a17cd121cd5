/*
 * Logging contract taking a tag, a message and a level that defaults to V.
 */
package com.garberia.domain.log

interface LogsGateway {
    fun log(tag: String, message: String, level: LogLevel = LogLevel.V)
}
