/*
 * Contract the map fragment drives: it binds an owner and four callbacks, then reports search
 * keywords and map load outcomes, which the implementation answers through those callbacks.
 */
package com.garberia.app.clean.ui.frequencies

import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker

interface FrequencyMapViewModel {
    fun bindViewOwner(
        viewOwner: Any,
        onTitleUpdate: (String?) -> Unit,
        onMarkersUpdate: (List<MapMarker>) -> Unit,
        onSearchLocationResult: (String, GpsCoordinates) -> Unit,
        onError: (Int?, Int?) -> Unit
    )

    fun onUserSearchLocations(keyWord: String)
    fun onMapUiLoaded()
    fun onMapUiTimeout()
}
