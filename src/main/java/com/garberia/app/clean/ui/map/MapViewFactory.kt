package com.garberia.app.clean.ui.map

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garberia.platform.impl.AbsMapView

/**
 * Supplies the map view for a fragment; it may return null, so callers must allow for no map.
 */
interface MapViewFactory {
    /**
     * Return the Map View to show in the given fragment.
     */
    fun getMapView(parentFragment: Fragment, savedInstanceState: Bundle?): AbsMapView?
}
