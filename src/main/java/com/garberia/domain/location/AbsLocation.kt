/*
 * Contract pairing a non-null location name with its GPS coordinates.
 */
package com.garberia.domain.location

interface AbsLocation {
    val name: String
    val coordinates: GpsCoordinates
}
