/*
 * Declares four mutable string properties that implementations must let callers read and write.
 */
package com.garberia.domain.analytics.entity

interface EvdevioData {

    var netMeasurement: String
    var serial: String
    var level1: String
    var level3: String
}
