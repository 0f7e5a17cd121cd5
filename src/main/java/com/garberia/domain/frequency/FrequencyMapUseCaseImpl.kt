/*
 * Builds map markers from the frequencies that FrequenciesGateway returns and attaches the
 * vendor's last known location to each one. The location call receives a fixed Paris location as
 * its default. Location searches are forwarded to LocationGateway. terminate shuts down both
 * gateways.
 */
package com.garberia.domain.frequency

import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.location.LocationGateway
import com.garberia.domain.map.MapMarker

class FrequencyMapUseCaseImpl(private val locationGateway: LocationGateway,
                              private val frequenciesGateway: FrequenciesGateway)
    : FrequencyMapUseCase
{
    private val _parisDefaultLocation = ParisDefaultLocation()

    override suspend fun loadMarkers(forceRefresh:Boolean): List<MapMarker>?
    {
        val mapMarkers =  mutableListOf<MapMarker>()

        val frequencies = frequenciesGateway.loadFrequencies(forceRefresh)

        // An empty frequency list returns an empty marker list before any location lookup is made.
        if(frequencies.isEmpty())
        {
            return mapMarkers
        }

        val vendorLocation = locationGateway.getVendorLastKnownLocation(_parisDefaultLocation)

        for(frequency in frequencies)
        {
            // Frequencies with no town name or no value are skipped, so there can be fewer markers
            // than frequencies.
            val name = frequency.townName ?: continue
            val frequencyValue = frequency.frequencyValue ?: continue

            mapMarkers.add(MapMarker(name, frequencyValue, GpsCoordinates(frequency.latitude, frequency.longitude), vendorLocation))
        }

        return mapMarkers
    }

    override suspend fun searchLocations(keyWord: String): List<GpsCoordinates>? = locationGateway.searchLocations(keyWord)

    override fun terminate()
    {
        locationGateway.terminate()
        frequenciesGateway.terminate()
    }
}
