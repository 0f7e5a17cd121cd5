/*
 * Backs a map screen that shows frequency markers. It publishes a title, markers, search results
 * and errors through LiveData that a view subscribes to with bindViewOwner callbacks. The title is
 * read from saved state once, on the first bind. Markers load only after the view reports that the
 * map UI has loaded. Errors are pairs of string resource ids (title, message), and a null value
 * clears them.
 */
package com.garberia.app.clean.ui.frequencies

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.R
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.frequency.FrequencyMapUseCase
import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker
import kotlinx.coroutines.launch

class FrequencyMapViewModelImpl(
    private val frequencyMapUseCase: FrequencyMapUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), FrequencyMapViewModel {

    private var _tag: String = FrequencyMapViewModelImpl::class.java.simpleName

    /**
     * Stays true until the first bind, so the title is loaded once per ViewModel instance rather
     * than on every later rebind.
     */
    private var _forceRefresh: Boolean = true

    private val _title: MutableLiveData<String?> = MutableLiveData()
    private val _markers: MutableLiveData<List<MapMarker>> = MutableLiveData()
    private val _searchResultLocations: MutableLiveData<Pair<String, GpsCoordinates>> = MutableLiveData()
    private val _error: MutableLiveData<Pair<Int, Int>?> = MutableLiveData()

    override fun onCleared() {
        super.onCleared()

        // Runs when the ViewModel is cleared, so the use case is terminated only after no view can
        // call into it.
        frequencyMapUseCase.terminate()
    }

    override fun bindViewOwner(
        viewOwner: Any,
        onTitleUpdate: (String?) -> Unit,
        onMarkersUpdate: (List<MapMarker>) -> Unit,
        onSearchLocationResult: (String, GpsCoordinates) -> Unit,
        onError: (Int?, Int?) -> Unit
    ) {
        // An owner that is not a LifecycleOwner gets no observers, but the title refresh below
        // still runs and consumes the flag.
        if (viewOwner is LifecycleOwner) {
            _title.observe(viewOwner) {
                onTitleUpdate.invoke(it)
            }

            _markers.observe(viewOwner) {
                onMarkersUpdate.invoke(it)
            }

            _searchResultLocations.observe(viewOwner) {
                onSearchLocationResult.invoke(it.first, it.second)
            }

            _error.observe(viewOwner) {
                // A cleared error arrives as (null, null), which tells the view to hide any error.
                onError.invoke(it?.first, it?.second)
            }
        }

        if (_forceRefresh) {
            refreshTitle()
            _forceRefresh = false
        }
    }

    override fun onMapUiLoaded() {
        refreshMarkers()
    }

    override fun onMapUiTimeout() {
        viewModelScope.launch {
            _error.value = Pair(R.string.frequency_map_error_title, R.string.frequency_map_error)
        }
    }

    override fun onUserSearchLocations(keyWord: String) {
        viewModelScope.launch {
            try {
                val locations = frequencyMapUseCase.searchLocations(keyWord)

                // Only the first match is published, paired with the keyword. A null or empty
                // result gives the not-found error instead.
                if (!locations.isNullOrEmpty()) {
                    _searchResultLocations.value = Pair(keyWord, locations[0])
                    _error.value = null

                } else {
                    _error.value = Pair(R.string.frequency_place_not_found_title, R.string.frequency_place_not_found)
                }
            } catch (e: Throwable) {
                Log.e(_tag,"Failed to execute location search for $keyWord :", e)
                // A gRPC transport failure means searching is impossible, anything else is a service outage
                if ("grpc failed" == e.message) {
                    _error.value = Pair(R.string.frequency_cannot_search_title, R.string.frequency_cannot_search)
                } else {
                    _error.value = Pair(R.string.frequency_service_unavailable_title, R.string.frequency_service_unavailable)
                }
            }
        }
    }

    private fun refreshTitle() {
        viewModelScope.launch {
            // Yields null if no "title" entry was saved, and observers receive that null.
            _title.value = savedStateHandle.get<String>("title")
        }
    }

    private fun refreshMarkers() {
        viewModelScope.launch {
            _markers.value = frequencyMapUseCase.loadMarkers(true)
            // Clears any earlier error only after markers have been assigned.
            _error.value = null
        }
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

        /**
         * Ignores key and modelClass and always builds this class, so the cast holds only when
         * this ViewModel type is requested.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return FrequencyMapViewModelImpl(
                frequencyMapUseCase = DomainModule.provideFrequencyMapUseCase(),
                savedStateHandle = handle
            ) as T
        }
    }
}
