package com.garberia.platform.impl

import android.os.Bundle

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment

import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @param parentFragment Fragment in which the map's content will be inserted
 */
abstract class AbsMapView(
    parentFragment: Fragment,
    @ColorInt protected val color: Int
) {

    protected var isOnCreateCalled = false
    /**
     * Held weakly so the map does not keep a destroyed fragment alive; callers must handle a null
     * get().
     */
    protected val weakParentFragment = WeakReference(parentFragment)
    protected var isMapLoaded: Boolean = false

    /**
     * Starts at 0.0, which cannot be told apart from a real zero distance.
     */
    var closestDistance: Double = 0.0
    var isTerminated: Boolean = false

    abstract fun loadUiAsync(onLoadComplete: () -> Unit, onLoadTimedOut: () -> Unit)
    abstract fun addMarker(mapMarker: MapMarker)
    abstract fun addMarkerList(mapMarkerList: List<MapMarker>)
    abstract fun moveCameraToMainMarker()
    // itemName is here to distinguish between several items having the same geo-location
    abstract fun moveCameraToLocation(gpsCoordinates: GpsCoordinates, itemName: String? = null)

    val defaultZoom = 12f

    /**
     * Subclasses must call super so isOnCreateCalled becomes true.
     */
    @CallSuper
    open fun onCreate(savedInstanceState: Bundle?) {
        isOnCreateCalled = true
    }

    open fun onStart() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }

    open fun onStop() {
    }

    open fun onResume() {
    }

    /**
     * Subclasses must call super; isTerminated suppresses a pending load timeout.
     */
    @CallSuper
    open fun terminate() {
        isTerminated = true
    }

    /**
     * Starts a 10s timer during which the map can be correctly loaded. If it's not loaded by then,
     * [onLoadTimedOut] is called
     */
    protected fun startLoadMapTimeout(onLoadTimedOut: () -> Unit) {
        // Runs on the main thread and is not tied to any lifecycle, so it always completes after
        // 10 s; the flag checks make it a no-op if the map loaded or was terminated.
        CoroutineScope(Dispatchers.Main).launch {
            delay(LOAD_MAP_TIMEOUT)

            if (!isMapLoaded && !isTerminated) {
                onLoadTimedOut()
            }
        }
    }

    private companion object {
        /**
         * 10 000 ms, i.e. 10 seconds.
         */
        const val LOAD_MAP_TIMEOUT = 10000L
    }
}
