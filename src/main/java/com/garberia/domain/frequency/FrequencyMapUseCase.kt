/*
 * Contract for the frequency map: load markers, search locations by keyword, and release resources
 * on terminate.
 */
package com.garberia.domain.frequency

import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker

interface FrequencyMapUseCase {
    suspend fun loadMarkers(forceRefresh:Boolean): List<MapMarker>?
    suspend fun searchLocations(keyWord: String): List<GpsCoordinates>?
    fun terminate()
}
