/*
 * Maps features to values read from a RemoteConfigGateway. hasFeature names the features this
 * source speaks for, and isFeatureEnabled reads the matching gateway property. FeatureToggles
 * reaches this source only after the test, build, library and platform checks, and calls
 * isFeatureEnabled only when hasFeature returned true. Anything not listed falls through to the
 * FeatureProvider defaults.
 */
package com.garberia.app.legacy.feature.provider

import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.domain.feature.entity.Feature
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.platform.feature.model.FeatureImpl
import com.garberia.platform.feature.provider.FeatureProvider

/**
 * RemoteFeatureProvider
 *
 * Features driven by remote configuration values.
 */
object RemoteFeatureProvider : FeatureProvider {

    /**
     * Built from WebDataModule on the first feature lookup and reused after that; each lookup
     * reads the gateway property again instead of keeping a copy here.
     */
    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy { WebDataModule.provideRemoteConfigGateway() }

    /**
     * Takes the broader Feature type while isFeatureEnabled takes FeatureImpl; the when matches by
     * equality against FeatureImpl constants, so only those constants can match.
     */
    override fun hasFeature(feature: Feature): Boolean =
        when (feature) {
            FeatureImpl.PODCASTS,
            FeatureImpl.RADIO,
            FeatureImpl.LIVE_VIDEO,
            FeatureImpl.LIVE_AUDIO,
            FeatureImpl.LIVE_VIDEO_DAILYMOTION,
            FeatureImpl.VERTICAL_LIVE_VIDEO,
            FeatureImpl.REPLAY,
            FeatureImpl.CUSTOM_NOTIFICATION_SOUND,
            FeatureImpl.VOD_PREROLL,
            FeatureImpl.LIVE_PREROLL,
            FeatureImpl.VERTICAL_LIVE_PREROLL,
            FeatureImpl.ON_BOARDING_VERTICAL_LIVE,
            FeatureImpl.ON_BOARDING_HOME_LIVE_BUTTON,
            FeatureImpl.HOME_LIVE_BUTTON,
            FeatureImpl.ADMAX_MEDIATION,
            FeatureImpl.ADMOB_FALLBACK,
            FeatureImpl.INTERSTITIAL,
            FeatureImpl.VARIANT_SELECTION,
            FeatureImpl.ENRICHED_SHOWS -> true
            else -> super.hasFeature(feature)
        }

    /**
     * Example with VOD_PREROLL: if FreeWheel is off, LibraryFeatureProvider has already returned
     * false. If FreeWheel is on and no earlier source vetoes, the result is the gateway's
     * isVodPrerollFeatureEnabled.
     */
    override fun isFeatureEnabled(feature: FeatureImpl): Boolean =
        when (feature) {
            FeatureImpl.PODCASTS -> remoteConfigValuesGateway.isPodcastFeatureEnabled
            FeatureImpl.RADIO_PRE_ROLL -> remoteConfigValuesGateway.isRadioPrerollFeatureEnabled
            FeatureImpl.RADIO -> remoteConfigValuesGateway.isRadioFeatureEnabled
            FeatureImpl.LIVE_VIDEO -> remoteConfigValuesGateway.isLiveVideoFeatureEnabled
            FeatureImpl.LIVE_AUDIO -> remoteConfigValuesGateway.isLiveAudioFeatureEnabled
            FeatureImpl.LIVE_VIDEO_DAILYMOTION -> remoteConfigValuesGateway.isDailymotionLiveVideoFeatureEnabled
            FeatureImpl.VERTICAL_LIVE_VIDEO -> remoteConfigValuesGateway.isVerticalLiveFeatureEnabled
            FeatureImpl.CUSTOM_NOTIFICATION_SOUND -> remoteConfigValuesGateway.isCustomNotificationSoundFeatureEnabled
            FeatureImpl.REPLAY -> remoteConfigValuesGateway.isReplayFeatureEnabled
            FeatureImpl.VOD_PREROLL -> remoteConfigValuesGateway.isVodPrerollFeatureEnabled
            FeatureImpl.LIVE_PREROLL -> remoteConfigValuesGateway.isLivePrerollFeatureEnabled
            FeatureImpl.ENRICHED_SHOWS -> remoteConfigValuesGateway.isEnrichedShowsFeatureEnabled
            FeatureImpl.VERTICAL_LIVE_PREROLL -> remoteConfigValuesGateway.isVerticalLivePrerollFeatureEnabled
            FeatureImpl.ON_BOARDING_VERTICAL_LIVE -> remoteConfigValuesGateway.isOnBoardingVerticalLiveEnabled
            FeatureImpl.ON_BOARDING_HOME_LIVE_BUTTON -> remoteConfigValuesGateway.isOnBoardingHomeLiveButtonEnabled
            FeatureImpl.HOME_LIVE_BUTTON -> remoteConfigValuesGateway.isHomeLiveButtonEnabled
            FeatureImpl.ADMAX_MEDIATION -> remoteConfigValuesGateway.isAdmaxMediationEnabled
            FeatureImpl.ADMOB_FALLBACK -> remoteConfigValuesGateway.isAdmobFallbackEnabled
            FeatureImpl.INTERSTITIAL -> remoteConfigValuesGateway.isInterstitialEnabled
            // Unlike the other branches, this one reads no dedicated flag; the feature is on
            // whenever the gateway reports app variants.
            FeatureImpl.VARIANT_SELECTION -> remoteConfigValuesGateway.hasAppVariants()
            else -> super.isFeatureEnabled(feature)
        }
}
