package com.garberia.app.clean.ui.home

import com.garberia.app.legacy.api.model.config.MenuItemImpl

/**
 * Holds bottom navigation selection state and logo display flags for the home screen.
 */
interface HomeViewModel {
    //  Menu items of the bottom navigation
    var bottomNimMenuItemsMap: HashMap<Int, MenuItemImpl>

    // Stores the resource id of the current visible NavigationItemView
    var visibleNimMenuItemId: Int?

    //Stores clicked/selected NavigationItem position
    var selectedItemIndex: Int?

    //Boolean to detect if selectedItemIndex (or the clicked NavigationItem) has been consumed
    var isSelectedItemIndexConsumed: Boolean

    /**
     * Records the index only; it does not reset isSelectedItemIndexConsumed.
     */
    fun onBottomItemSelected(index: Int?)

    val isLogoOverLiveEnabled: Boolean

    val isLogoOverDualPaneEnabled: Boolean
}
