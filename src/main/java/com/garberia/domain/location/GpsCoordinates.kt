package com.garberia.domain.location

/**
 * A point on the map, in decimal degrees.
 */
data class GpsCoordinates(val latitude: Double, val longitude: Double)
