/*
 * Hosts a map screen with a search box, connecting a map view built by a factory to a view model.
 * Inflating the view hooks the keyboard search action to the view model. onActivityCreated then
 * creates the map view, obtains the view model and binds its callbacks. Only after that does it
 * start the map's asynchronous UI load, whose completion or timeout goes back to the view model.
 * The view model answers through the callbacks: these draw markers, move the camera, or show or
 * hide an error dialog. Fragment lifecycle events are forwarded to the current map view.
 */
package com.garberia.app.clean.ui.frequencies

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garberia.R
import com.garberia.app.clean.ui.di.UiInternalModule
import com.garberia.app.clean.ui.map.MapViewFactory
import com.garberia.app.legacy.helper.AlertDialogHelper
import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.map.MapMarker
import com.garberia.platform.impl.AbsMapView

class FrequencyMapFragment : Fragment() {

    private var _tag: String = FrequencyMapFragment::class.java.simpleName
    private var _mapView: AbsMapView? = null
    private var _viewModel: FrequencyMapViewModel? = null

    private val mapViewFactory: MapViewFactory by lazy {
        UiInternalModule.provideMapViewFactory()
    }

    /**
     * Acts only on the IME search action with non-empty text. It hides the keyboard, passes the
     * text to the view model and returns true to consume the event. A search with empty text, or
     * any other action, returns false and sends nothing.
     */
    private val _editorActionListener by lazy {
        object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return textView != null &&
                        textView.text.toString().let {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH && "" != it) {
                                hideKeyboard(textView)
                                _viewModel?.onUserSearchLocations(it)
                                true
                            } else false
                        }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false).also { root ->
            root.findViewById<EditText>(R.id.searchEditText)?.setOnEditorActionListener(_editorActionListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.also {
            // Destroys any map view from an earlier pass before a new one replaces it, so a
            // recreated view leaves no live old map behind.
            _mapView?.onDestroy()
            _mapView = mapViewFactory.getMapView(this, savedInstanceState)?.apply {
                onCreate(savedInstanceState)
            }
        }

        // The provider is scoped to this fragment and returns the same instance on later passes.
        // The null check only skips rebuilding the factory.
        if (_viewModel == null) {
            _viewModel = ViewModelProvider(this, FrequencyMapViewModelImpl.Factory(this, arguments)).get(FrequencyMapViewModelImpl::class.java)
        }

        // Callbacks are bound before the map UI starts loading, so results produced by
        // onMapUiLoaded have a receiver. They follow the view's lifecycle, so a recreated view
        // does not add a second set.
        _viewModel?.bindViewOwner(viewLifecycleOwner,
            onTitleUpdate = {},
            onMarkersUpdate = { markers -> showMarkersOnMap(markers) },
            onSearchLocationResult = { key, gpsCoordinates -> showSearchResult(key, gpsCoordinates) },
            onError = { titleId, textId ->
                if (titleId != null && textId != null) showError(titleId, textId)
                else hideError()
            }
        )

        // Exactly one of these is expected to reach the view model: the loaded path when the map
        // UI is ready, the timeout path otherwise.
        _mapView?.loadUiAsync(
            { _viewModel?.onMapUiLoaded() },
            { _viewModel?.onMapUiTimeout() }
        )
    }

    private fun showError(titleId: Int, messageId: Int) {
        activity?.let {
            AlertDialogHelper.displayAlertWithPositiveButton(it, titleId, messageId)
        }
    }

    private fun hideError() {
        activity?.let {
            AlertDialogHelper.hideIfAny(it)
        }
    }

    private fun showMarkersOnMap(markers: List<MapMarker>) {
        // Markers are added before the camera moves, so the main marker is among those on the map
        // when it is framed.
        _mapView?.addMarkerList(markers)
        _mapView?.moveCameraToMainMarker()
    }

    private fun showSearchResult(keyword: String, gpsCoordinates: GpsCoordinates) {
        // The keyword goes along with the coordinates so the map view can label the searched
        // location.
        _mapView?.moveCameraToLocation(gpsCoordinates, keyword)
    }

    override fun onStart() {
        super.onStart()
        _mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        _mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        _mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        _mapView?.onStop()
    }

    /**
     * Releases the map view with the fragment. onActivityCreated also destroys it before replacing
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        _mapView?.onDestroy()
    }

    internal fun hideKeyboard(view: View) {
        // Closes the keyboard for the window that holds the given view; flag 0 adds no conditions.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @get:LayoutRes
    private val layoutResId: Int
        get() = R.layout.fragment_frequencies_map
}
