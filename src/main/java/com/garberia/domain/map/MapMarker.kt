/*
 * Immutable marker data; vendorLocation is untyped, like LocationGateway's vendor location result.
 */
package com.garberia.domain.map

import com.garberia.domain.location.GpsCoordinates

class MapMarker(
    val title: String,
    val snippet: String,
    val gpsCoordinates: GpsCoordinates,
    val vendorLocation: Any?
)
