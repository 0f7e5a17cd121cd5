/*
 * Suspending location lookups, optionally for a given location, plus a keyword search whose
 * maxResults defaults to 1, and terminate.
 */
package com.garberia.domain.location

interface LocationGateway {
    suspend fun getVendorLastKnownLocation(location: AbsLocation? = null): Any?
    suspend fun getLastKnownGpsCoordinates(location: AbsLocation? = null): GpsCoordinates?
    suspend fun searchLocations(keyWord: String, maxResults: Int = 1): List<GpsCoordinates>?
    fun terminate()
}
