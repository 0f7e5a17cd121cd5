/*
 * Six log levels in declaration order; LogsGateway defaults to V.
 */
package com.garberia.domain.log

enum class LogLevel {
    V,
    D,
    I,
    W,
    E,
    A
}
