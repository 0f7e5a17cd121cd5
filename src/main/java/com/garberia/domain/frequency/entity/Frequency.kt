/*
 * Read-only contract for a frequency value with its town name and map coordinates.
 */
package com.garberia.domain.frequency.entity

interface Frequency {
    val frequencyValue: String?
    val townName: String?
    val longitude: Double
    val latitude: Double
}
