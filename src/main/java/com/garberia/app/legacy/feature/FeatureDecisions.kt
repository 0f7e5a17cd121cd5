/*
 * Answers feature questions for the app by forwarding each one to FeatureToggles.isFeatureEnabled
 * with a FeatureImpl constant, so no answer is cached here. applyMenuItemsFeatureFilter chains
 * three filters over menu items. Two are gated by private toggles, and the third uses each item's
 * featureId, which it resolves through isFeatureEnabled(String). The object holds no state of its
 * own.
 */
package com.garberia.app.legacy.feature

import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.platform.feature.model.FeatureImpl

object FeatureDecisions : Loggable {

    /**
     * This is a computed property, not a stored one, so each read asks the toggle sources again,
     * just as the functions below do.
     */
    val isHomeLiveButtonEnabled: Boolean get() = FeatureToggles.isFeatureEnabled(FeatureImpl.HOME_LIVE_BUTTON)
    fun isOnBoardingHomeLiveButtonEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.ON_BOARDING_HOME_LIVE_BUTTON)
    fun isVerticalLiveOnBoardingEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.ON_BOARDING_VERTICAL_LIVE)
    fun acceptPodcastDeepLinks(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.PODCASTS)
    fun isCustomNotificationSoundEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.CUSTOM_NOTIFICATION_SOUND)
    fun isMelsadexValidationModeEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.MELSADEX_VALIDATION_MODE)
    fun isXitiDebuggerEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.XITI_DEBUGGER)
    fun isVerticalLiveVideoEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.VERTICAL_LIVE_VIDEO)
    val isPrerollOnVerticalLiveEnabled: Boolean get() = FeatureToggles.isFeatureEnabled(FeatureImpl.VERTICAL_LIVE_PREROLL)
    fun isPrerollOnLiveEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.LIVE_PREROLL)
    val isPrerollOnVodEnabled: Boolean get() = FeatureToggles.isFeatureEnabled(FeatureImpl.VOD_PREROLL)
    fun isEnrichedShowsEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.ENRICHED_SHOWS)

    fun applyMenuItemsFeatureFilter(originalList: List<MenuItemImpl>): List<MenuItemImpl> {
        // Each filter step builds a new list, so the caller's list is never modified. The result
        // is always a fresh list, because the featureId filter runs unconditionally.
        var filteredList = originalList

        // Filter on intLiveVideoProviderType (1: Dailymotion live provider)
        if (!includeDailymotionLiveMenuItems()) {
            filteredList = filteredList.filter { it.intLiveVideoProviderType != 1 }
        }
        // Filter on intType (8: frequencies block)
        if (!includeFrequenciesMenuItems()) {
            filteredList = filteredList.filter { it.intType != 8 }
        }
        // Filter on featureId
        filteredList = filteredList.filter { menuItem ->
            val featureId = menuItem.featureId
            // Items without a featureId are always kept. An id that matches no FeatureImpl makes
            // isFeatureEnabled return false, so that item is dropped.
            if (featureId == null) true else isFeatureEnabled(featureId)
        }
        return filteredList
    }

    fun isSharingEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.SHARING)
    val isAdmaxMediationEnabled: Boolean get() = FeatureToggles.isFeatureEnabled(FeatureImpl.ADMAX_MEDIATION)
    val isAdmobFallbackEnabled: Boolean get() = FeatureToggles.isFeatureEnabled(FeatureImpl.ADMOB_FALLBACK)
    fun isInterstitialEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.INTERSTITIAL)
    fun isVariantSelectionEnabled(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.VARIANT_SELECTION)

    private fun includeFrequenciesMenuItems(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.FREQUENCIES)

    private fun includeDailymotionLiveMenuItems(): Boolean = FeatureToggles.isFeatureEnabled(FeatureImpl.LIVE_VIDEO_DAILYMOTION)

    /**
     * Scans every FeatureImpl in order and compares id strings exactly. The first match decides
     * through FeatureToggles, and an id that matches none yields false rather than any default
     * value.
     */
    fun isFeatureEnabled(feature: String): Boolean {
        for (featureImpl in FeatureImpl.values()) {
            if (featureImpl.id == feature) return FeatureToggles.isFeatureEnabled(featureImpl)
        }
        return false
    }
}
