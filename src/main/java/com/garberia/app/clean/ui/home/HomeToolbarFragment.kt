package com.garberia.app.clean.ui.home

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.clean.ui.core.FragmentRealVisibilityListener
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.audio.controller.FullscreenCapableScreen
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.fragment.base.AbsFragment
import com.garberia.app.legacy.fragment.factory.FragmentFactory
import com.garberia.app.legacy.helper.AppStatusBarHelper
import com.garberia.app.legacy.helper.AppToolBarHelper
import com.garberia.app.legacy.helper.OnBoardingHelper
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.listener.OnBackPressedListener
import com.garberia.app.legacy.repository.BottomBarRepository
import com.garberia.app.legacy.video.ParentFullScreenRequestsListener
import com.garberia.platform.feature.model.FeatureImpl

class HomeToolbarFragment :
    BaseFragment(R.layout.fragment_home),
    HomeView,
    FullscreenCapableScreen,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener {

    override val viewModel: HomeViewModel by viewModels<HomeViewModelImpl> {
        HomeViewModelImpl.Factory(this, arguments)
    }
    private var bottomNavigationView: BottomNavigationView? = null
    private var visibleFragment: Fragment? = null
    private val logTag = HomeToolbarFragment::class.java.simpleName

    override fun onRealVisibilityChanged(fragmentVisible: Boolean) {
        super.onRealVisibilityChanged(fragmentVisible)
        visibleFragment?.let {
            // Only the visible tab is notified; hidden tabs keep their last state.
            if (it is FragmentRealVisibilityListener) {
                it.onRealVisibilityChanged(fragmentVisible)
            }
            onFragmentVisibilityChanged(it, fragmentVisible)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding is done in onStart, so it needs a context; without one nothing is bound.
        context?.let {
            // bind custom tabs Webview service if supported
            UrlHelper.bindCustomTabsServiceIfSupported(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavigationView = view.findViewById(R.id.bottomNavigationView)
        bottomNavigationView?.setOnNavigationItemSelectedListener(this)
        bottomNavigationView?.setOnNavigationItemReselectedListener(this)

        // selected item Index change request
        if (viewModel.selectedItemIndex == null) {
            // get the requested feature from the arguments
            val featureId = arguments?.getString("feature_id")
            // Unknown feature ids resolve to the default index inside getSelectedIndexFromFeature,
            // so this is null only when no feature id was passed.
            val selectedIndexFromFeature = featureId?.let {
                getSelectedIndexFromFeature(featureId)
            }
            // fall back to the default selected tab
            viewModel.selectedItemIndex = selectedIndexFromFeature
                ?: run {
                    getDefaultSelectedIndex()
                }
        }
        // reset the feature Id (to handle the setting of the selected item once)
        arguments?.putString("feature_id", null)

        // fill bottom bar entries
        bottomNavigationView?.run { createBottomBarEntries(menu) }
        // Must run after createBottomBarEntries: the forced index and selectedItemId refer to menu
        // items that exist only once the menu is filled.
        setBottomNavigationFragments()
        if (UrlHelper.chromeCustomTabsSupported) {
            // add may launch url to chrome custom tabs WebView service
            addMayLaunchBottomNavigationWebViewItems()
        }
    }

    /**
     * Forces the pending selected item if there is one, otherwise adds the fragment of the selected bottom tab.
     */
    private fun setBottomNavigationFragments() {
        bottomNavigationView?.run {
            // The pending index is forced only once per view: isSelectedItemIndexConsumed becomes
            // true here and is reset in onDestroyView, so a recreated view (for example after
            // rotation) applies the stored index again.
            when {
                // if there is a pending event and the item is in the menu list, force it
                (
                    !viewModel.isSelectedItemIndexConsumed &&
                        viewModel.selectedItemIndex != null &&
                        menu.findItem(viewModel.selectedItemIndex!!) != null &&
                        viewModel.selectedItemIndex != selectedItemId
                    ) -> {
                    // Setting selectedItemId calls onNavigationItemSelected, which adds the
                    // fragment, so the return skips the manual add below.
                    forceBottomItem(viewModel.selectedItemIndex!!)
                    // set the event consumed (to avoid forcing the item again)
                    viewModel.isSelectedItemIndexConsumed = true
                    return
                }
            }

            childFragmentManager.run {
                // The child fragment survives a configuration change; it is created again only
                // when none is attached to the container.
                if (findFragmentById(R.id.homeInnerFragment) == null) {
                    menu.findItem(selectedItemId)?.let {
                        doSelectNavigationItem(it, false)
                    }
                }
            }
        }

        viewModel.isSelectedItemIndexConsumed = true // set the event consumed
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Allows the pending selection to be forced again after the view is created anew.
        viewModel.isSelectedItemIndexConsumed = false
    }

    /**
     * Add may launch urls of the items opened in the browser to the Custom Tabs Webview service.
     */
    private fun addMayLaunchBottomNavigationWebViewItems() {
        // Only browser-opened (type 1) entries with a url are pre-registered with Custom Tabs.
        val mayLaunchUrlsList = BottomBarRepository.bottomBarItems
            .filter {
                it.intType == 1 // opened in the browser
            }.mapNotNull {
                it.url
            }
        UrlHelper.addToMayLaunchUrls(mayLaunchUrlsList)
    }

    /**
     * Fill bottom bar item entries
     */
    private fun createBottomBarEntries(menu: Menu) {
        context?.let { context ->
            var itemIndex = 0
            BottomBarRepository.bottomBarItems.forEach menuItems@{ menuItem ->
                menuItem.menuTitle?.let { title ->
                    menuItem.iconId?.let { iconName ->
                        // get icon drawable resource id
                        getBottomBarIcon(context, iconName)?.let {
                            // Menu item ids equal the position in
                            // BottomBarRepository.bottomBarItems, not the position in the menu:
                            // entries without a title, icon id or resolvable icon are skipped, but
                            // itemIndex still advances, so ids can have gaps and menu positions
                            // can drift from them.
                            val addedItem = menu.add(Menu.NONE, itemIndex, Menu.NONE, title)
                            viewModel.bottomNimMenuItemsMap[itemIndex] = menuItem
                            // The icon is set on the item just added, whatever its menu position.
                            addedItem.setIcon(it)
                        }
                    }
                }
                itemIndex++
            }
        }
    }

    /**
     * Get index from menu item.
     *
     * @param item Menu item
     * @return Item id (its entry's index in BottomBarRepository.bottomBarItems) or null if not found
     */
    private fun getIndexFromItem(item: MenuItem): Int? {
        bottomNavigationView?.menu?.run {
            var index = 0
            val size = size()
            // Compares MenuItem instances rather than ids, and an empty menu returns null.
            if (size > 0) {
                do {
                    if (getItem(index) == item) {
                        return item.itemId
                    }
                } while (++index < size)
            }
        }
        return null
    }

    /**
     * Get icon drawable resource id from icon name (ex: if icon name is "icon_address" return
     * the id of the drawable "icon_address"). Returns 0 if not found and null if the lookup fails.
     */
    @DrawableRes
    private fun getBottomBarIcon(context: Context, name: String): Int? {
        return try {
            // getIdentifier returns 0 for an unknown name, and 0 is not null, so such an item is
            // still added, with resource id 0 passed to setIcon.
            resources.getIdentifier(name, "drawable", context.packageName)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Show the bottom menu item, and show its corresponding tab.
     */
    private fun forceBottomItem(featureToOpen: String) {
        // Falls back to the default tab when no bottom bar entry has this feature id.
        forceBottomItem(getSelectedIndexFromFeature(featureToOpen))
    }

    private fun forceBottomItem(itemIndex: Int) {
        bottomNavigationView?.run {
            // Takes an item id, that is the entry's position in BottomBarRepository.bottomBarItems.
            selectedItemId = itemIndex
        }
    }

    /**
     * Update the toolbar, orientation and settings button for the newly visible tab and tag it.
     */
    private fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {
        if (visible) {
            // The maps key is the menu item id (the repository index), so this looks up the config
            // entry of the tab that is currently shown.
            val menuItem = viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]
            when {
                // Item id 0 means the first repository entry; it takes priority over the type
                // checks below, so a first tab of type 25, 7 or 4 still gets the first-tab
                // toolbar.
                viewModel.visibleNimMenuItemId != null && viewModel.visibleNimMenuItemId == 0 -> {
                    onFirstTabShown()
                }
                menuItem?.intType == MenuItemImpl.TYPE_RADIO -> {
                    onRadioTabShown()
                }
                menuItem?.intType == 7 -> {
                    onLiveAudioTabShown()
                }
                menuItem?.intType == 4 -> {
                    onLiveVideoTabShown(menuItem)
                }
                else -> {
                    onAnyOtherTabShown(fragment)
                }
            }
            updateOrientationForBottomItem(menuItem)
            updateSettingsButtonVisibility()
        }
        // tag visibility change
        if (visible) {
            TagHelper.tagFragmentVisible(fragment)
        }
    }

    /**
     * Called when any other tab is show => hide custom toolbar live button (if shown), reset the toolbar and status bar colors and notify the helpers.
     */
    private fun onAnyOtherTabShown(fragment: Fragment) {
        activity?.let {
            hideActionbarLiveButton()
            AppToolBarHelper.setAppToolbarBackgroundColor(
                this,
                R.color.toolbar_background_color
            )
            AppStatusBarHelper.setAppStatusBarColor(it, R.color.toolbar_background_color)
            AppToolBarHelper.onFragmentVisible(fragment, this)
            AppStatusBarHelper.onFragmentVisible(it, fragment)
        }
    }

    /**
     * Called when the radio tab is shown => show the radio logo in the app toolbar (or the title if overlay logo is disabled) and hide the custom toolbar live button.
     */
    private fun onRadioTabShown() {
        if (viewModel.isLogoOverLiveEnabled) {
            AppToolBarHelper.hideCustomToolBarTitle(this)
            AppToolBarHelper.showCustomToolBarLogo(this, R.drawable.app_toolbar_logo_radio)
        } else {
            viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]?.homeTitle?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
                AppToolBarHelper.hideCustomToolBarLogo(this)
            }
        }
        hideActionbarLiveButton()
        AppToolBarHelper.setAppToolbarBackgroundColor(this, R.color.radio_universe_color)
        activity?.let {
            AppStatusBarHelper.setAppStatusBarColor(it, R.color.radio_universe_color)
        }
    }

    /**
     * Called when the first tab is shown => show the logo in the app toolbar (on tablets with the logo over live, or with the logo over dual pane) or the tab title otherwise, and show the custom toolbar live button.
     */
    private fun onFirstTabShown() {
        if ((viewModel.isLogoOverLiveEnabled && ScreenTypeHelper.isTablet) || viewModel.isLogoOverDualPaneEnabled) {
            AppToolBarHelper.hideCustomToolBarTitle(this)
            AppToolBarHelper.showCustomToolBarLogo(this, R.drawable.app_toolbar_logo)
        } else {
            viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]?.homeTitle?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
                AppToolBarHelper.hideCustomToolBarLogo(this)
            }
        }
        showActionbarLiveButton()
        AppToolBarHelper.setAppToolbarBackgroundColor(this, R.color.toolbar_background_color)
        AppStatusBarHelper.setAppStatusBarColor(this, R.color.toolbar_background_color)
    }

    /**
     * Called when the live audio tab is shown => show the radio logo in the app toolbar (or the title if overlay logo is disabled) and hide the custom toolbar live button.
     */
    private fun onLiveAudioTabShown() {
        if (viewModel.isLogoOverLiveEnabled) {
            AppToolBarHelper.hideCustomToolBarTitle(this)
            AppToolBarHelper.showCustomToolBarLogo(this, R.drawable.app_toolbar_logo_radio)
        } else {
            viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]?.homeTitle?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
                AppToolBarHelper.hideCustomToolBarLogo(this)
            }
        }
        hideActionbarLiveButton()
        AppToolBarHelper.setAppToolbarBackgroundColor(this, R.color.toolbar_background_color)
        AppStatusBarHelper.setAppStatusBarColor(this, R.color.toolbar_background_color)
    }

    /**
     * Called when the live video tab is shown => for live video provider type 1, show the live logo in the app toolbar and hide the custom toolbar title,
     * otherwise the tab title is shown (app toolbar) and the custom toolbar live button is hidden.
     */
    private fun onLiveVideoTabShown(menuItem: MenuItemImpl) {
        if (menuItem.intLiveVideoProviderType == 1) {
            AppToolBarHelper.hideCustomToolBarTitle(this)
            AppToolBarHelper.showCustomToolBarLogo(
                this,
                R.drawable.app_toolbar_logo_live_dailymotion
            )
        } else {
            viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]?.homeTitle?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
                AppToolBarHelper.hideCustomToolBarLogo(this)
            }
            hideActionbarLiveButton()
            AppToolBarHelper.setAppToolbarBackgroundColor(this, R.color.toolbar_background_color)
            AppStatusBarHelper.setAppStatusBarColor(this, R.color.toolbar_background_color)
        }
    }

    /**
     * Show Live button on the custom toolbar. (launches Live video on click).
     */
    private fun showActionbarLiveButton() {
        if (FeatureDecisions.isHomeLiveButtonEnabled) {
            val onLiveButtonClick = { forceBottomItem(FeatureImpl.LIVE_VIDEO.id) }
            // attach on live button click to launch live video
            val liveButton = AppToolBarHelper.showCustomToolbarLiveButton(this) { onLiveButtonClick() }
            liveButton?.let {
                activity?.let {
                    OnBoardingHelper.startHomeLiveButtonOnBoarding(it, liveButton, onLiveButtonClick)
                }
            }
        }
    }

    /**
     * Hide Live button.
     */
    private fun hideActionbarLiveButton() {
        if (FeatureDecisions.isHomeLiveButtonEnabled) {
            AppToolBarHelper.hideCustomToolbarLiveButton(this)
        }
    }

    /**
     * Show the fragment of the selected item, creating it if it is not added yet.
     */
    private fun doSelectNavigationItem(androidMenuItem: MenuItem, fromUser: Boolean) {
        // items of type 1 are opened in the browser
        val menuItem = viewModel.bottomNimMenuItemsMap[androidMenuItem.itemId]
        // Type 1 entries open their url in Custom Tabs and add no fragment, so the visible tab and
        // visibleNimMenuItemId stay unchanged.
        if (menuItem?.intType == 1) {
            context?.let { context ->
                menuItem.url?.run {
                    UrlHelper.openUrlInCustomTabs(context, this)
                }
            }
            return
        }
        try {
            // Skipped once the state is saved, because committing then would throw; the same check
            // is made again just before commit.
            if (!isStateSaved) {
                childFragmentManager.beginTransaction().run {
                    // All tab fragments stay added and are only hidden, so each keeps its state
                    // between tab switches; the tag is the item id as a string.
                    hideAddedFragments(this)
                    val addedFragment = childFragmentManager.findFragmentByTag(androidMenuItem.itemId.toString())
                    if (addedFragment != null && addedFragment.isAdded) {
                        show(addedFragment)
                        viewModel.visibleNimMenuItemId = androidMenuItem.itemId
                        visibleFragment = addedFragment
                    } else {
                        // if new fragment, add it
                        menuItem?.run {
                            val arguments = Bundle()
                            // set autoplay argument for radio
                            if (intType == 7) {
                                // The autoplay flag is read once from this fragment's arguments
                                // and then cleared, so only the first radio fragment created
                                // receives autoplay = true.
                                arguments.putBoolean(
                                    "autoplay",
                                    this@HomeToolbarFragment.arguments?.getBoolean(
                                        "autoplay"
                                    ) ?: false // if value doesn't exist, set `false`
                                )
                                this@HomeToolbarFragment.arguments?.putBoolean(
                                    "autoplay",
                                    false // reset it to false
                                )
                            }
                            val fragment = FragmentFactory.createFragmentFromMenuItem(this, arguments)
                            add(R.id.homeInnerFragment, fragment, androidMenuItem.itemId.toString())
                            viewModel.visibleNimMenuItemId = androidMenuItem.itemId
                            visibleFragment = fragment
                        }
                    }
                    // update settings button visibility
                    updateSettingsButtonVisibility()

                    // commit only if FragmentManager state is not saved
                    if (!isStateSaved) {
                        commit()
                        // request location permission (if needed) after select
                        MainNavigationActivity.requestLocationPermission()
                    }
                    // set fragment visibility as visible immediately after commit
                    visibleFragment?.let { onFragmentVisibilityChanged(it, true) }
                }
            }
            if (fromUser) {
                TagHelper.tagBottomBarClicked(androidMenuItem.title.toString())
            }
            // getIndexFromItem returns the item id, or null if the item is not in the menu.
            onBottomItemSelected(getIndexFromItem(androidMenuItem))
        } catch (e: Exception) {
            // Any failure while switching tabs, including a fragment that cannot be created, opens
            // the failure screen with retry disabled.
            Log.e(logTag, "Failed to select bottom bar item: ", e)
            val arguments = Bundle()
            arguments.putSerializable(Screen.ScreenId.name, Screen.FailureScreen)
            // disable retry on the failure screen
            arguments.putBoolean("can_retry", false)
            MainNavigationActivity.staticShowScreen(arguments)
        }
    }

    /**
     * Refresh the fragment of the reselected item.
     */
    private fun doReSelectNavigationItem(androidMenuItem: MenuItem) {
        // update settings button visibility
        updateSettingsButtonVisibility()
        if (!isStateSaved) {
            val fragment = childFragmentManager.findFragmentByTag(androidMenuItem.itemId.toString())
            // Only AbsFragment tabs can be refreshed; other fragments are still marked visible.
            if (fragment != null && fragment.isAdded && fragment is AbsFragment) {
                fragment.refreshImpl()
            }
            // If no fragment has this tag, visibleFragment becomes null and back presses are no
            // longer forwarded.
            visibleFragment = fragment
            visibleFragment?.let { onFragmentVisibilityChanged(it, true) }
            onBottomItemSelected(getIndexFromItem(androidMenuItem))
        }
        TagHelper.tagBottomBarClicked(androidMenuItem.title.toString())
    }

    /**
     * Update the visibility of the settings button in the custom toolbar according to the currently visible tab.
     */
    @UiThread
    private fun updateSettingsButtonVisibility() {
        // update settings button visibility
        viewModel.bottomNimMenuItemsMap[viewModel.visibleNimMenuItemId]?.intType.run {
            // The menu type is the only tab type that shows the settings button; a null type (no visible
            // tab) hides it.
            if (this == MenuItemImpl.TYPE_MENU) {
                // show settings button
                AppToolBarHelper.showCustomToolBarSettings(this@HomeToolbarFragment) {
                    val arguments = Bundle()
                    arguments.putSerializable(Screen.ScreenId.name, Screen.SettingsScreen)
                    MainNavigationActivity.staticShowScreen(arguments)
                }
            } else {
                // hide settings button
                AppToolBarHelper.hideCustomToolBarSettings(this@HomeToolbarFragment)
            }
        }
    }

    /**
     * Rebuild the bottom bar menu.
     */
    private fun refreshBottomBarEntries() {
        bottomNavigationView?.run {
            // The map is cleared together with the menu so that stale ids never point at old
            // config entries.
            viewModel.bottomNimMenuItemsMap.clear()
            menu.clear()
            createBottomBarEntries(menu)
        }
    }

    /**
     * Return default selected index from bottom bar.
     */
    private fun getDefaultSelectedIndex(): Int {
        // check if there is a tab that wants to be selected
        var iterationIndex = 0
        var defaultSelectedIndex = 0
        BottomBarRepository.bottomBarItems.forEach { menuItem ->
            if (menuItem.isDefaultSelectedTab == true) {
                // When several entries are flagged, the last one wins; with none, index 0 is used.
                defaultSelectedIndex = iterationIndex
            }
            iterationIndex++
        }
        return defaultSelectedIndex
    }

    /**
     * Return corresponding index from featureToOpen (default Selected index if not found).
     */
    private fun getSelectedIndexFromFeature(featureToOpen: String): Int {
        var defaultSelectedIndex: Int = getDefaultSelectedIndex()
        var iterationIndex = 0
        BottomBarRepository.bottomBarItems.forEach { menuItem ->
            menuItem.featureId?.run {
                // The comparison ignores case; if two entries match, the last one wins.
                if (equals(featureToOpen, true)) {
                    defaultSelectedIndex = iterationIndex
                }
            }
            iterationIndex++
        }
        return defaultSelectedIndex
    }

    /**
     * Remove all added fragments.
     */
    private fun removeAddedFragments() {
        childFragmentManager.beginTransaction().run {
            viewModel.bottomNimMenuItemsMap.keys.forEach { itemId ->
                childFragmentManager.findFragmentByTag(itemId.toString())?.run {
                    if (isAdded) {
                        remove(this)
                    }
                }
            }
            // commitNow runs the removal at once, so the forced selection in resetBottomBar finds
            // no old fragment by tag and creates a new one.
            commitNow()
        }
    }

    /**
     * Hide all added fragments.
     */
    private fun hideAddedFragments(fragmentTransaction: FragmentTransaction) {
        viewModel.bottomNimMenuItemsMap.keys.forEach { itemId ->
            childFragmentManager.findFragmentByTag(itemId.toString())?.run {
                if (isAdded) {
                    fragmentTransaction.hide(this)
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val menuItem = viewModel.bottomNimMenuItemsMap[item.itemId]
        doSelectNavigationItem(item, true)
        // items opened in the browser are not shown as selected
        return !(menuItem != null && menuItem.intType == 1)
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        doReSelectNavigationItem(item)
    }

    /**
     * Remove the tab fragments, rebuild the bottom bar entries and reselect the visible item.
     */
    fun resetBottomBar() {
        removeAddedFragments()
        refreshBottomBarEntries()
        viewModel.visibleNimMenuItemId?.run {
            forceBottomItem(this)
        }
    }

    /**
     * Updates the requested orientation for a bottom item: the live video tab is allowed to rotate
     * (after a short delay), any other tab is locked to portrait.
     */
    private fun updateOrientationForBottomItem(item: MenuItemImpl?) {
        activity?.let { activity ->
            if (isForcedLandscapeFullScreenEnabled()) {
                // Only live video (type 4) is allowed to rotate; the 2000 ms delay runs the change
                // through the bottom navigation view's handler, and a user orientation already set
                // is left as is.
                if (item?.intType == 4 &&
                    activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER
                ) {
                    bottomNavigationView?.postDelayed(
                        { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER },
                        2000
                    )
                } else {
                    // Any other tab, including a null item, goes back to sensor portrait.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
        }
    }

    override fun onBackPressedEvent(): Boolean {
        // Returns false, so back is not consumed, when the visible tab does not handle it.
        return (visibleFragment as? OnBackPressedListener)?.onBackPressedEvent() ?: false
    }

    /**
     * @return true on smartphones, where landscape fullscreen is forced
     */
    private fun isForcedLandscapeFullScreenEnabled(): Boolean {
        return resources.getBoolean(R.bool.is_smart_phone)
    }

    override fun onParentEnterFullScreenRequest(caller: Any) {
        super.onParentEnterFullScreenRequest(caller)
        enterFragmentFullScreen()
        // Every added tab fragment is told about the full-screen request, hidden ones included,
        // not just the visible one.
        viewModel.bottomNimMenuItemsMap.keys.forEach { itemId ->
            childFragmentManager.findFragmentByTag(itemId.toString())?.run {
                if (this is ParentFullScreenRequestsListener && isAdded) {
                    onParentEnterFullScreenRequest(this@HomeToolbarFragment)
                }
            }
        }
    }

    override fun onParentExitFullScreenRequest(caller: Any) {
        super.onParentExitFullScreenRequest(caller)
        viewModel.bottomNimMenuItemsMap.keys.forEach { itemId ->
            childFragmentManager.findFragmentByTag(itemId.toString())?.run {
                if (this is ParentFullScreenRequestsListener && isAdded) {
                    onParentExitFullScreenRequest(this@HomeToolbarFragment)
                }
            }
        }
    }

    override fun enterFragmentFullScreen() {
        super.enterFragmentFullScreen()
        //Hide the bottom navigation bar
        bottomNavigationView?.visibility = View.GONE
    }

    override fun exitFragmentFullScreen() {
        super.exitFragmentFullScreen()
        //Show the bottom navigation bar
        bottomNavigationView?.visibility = View.VISIBLE
    }

    override fun isScreenInFullScreen(): Boolean {
        return isFragmentInFullScreen()
    }
}
