/*
 * Declares read-only configuration values for the domain layer: endpoint strings, feature
 * switches, ad settings, store links, and lists of variants, menu items, shows and brands.
 * Non-null properties must always give callers a value. Nullable ones let an implementation report
 * a missing entry as null. Loading is callback-based: prepareAsync, fetchMainRemoteConf and
 * fetchVariantRemoteConf each take one success lambda and one failure lambda and return Unit.
 * terminate takes nothing and returns nothing. The interface itself enforces no call order between
 * these methods.
 */
package com.garberia.domain.remoteconf

import com.garberia.domain.ad.entity.FreeWheelData
import com.garberia.domain.ad.entity.SmartAdData
import com.garberia.domain.analytics.entity.EvdevioData
import com.garberia.domain.appvariant.AppVariant
import com.garberia.domain.forceupdate.ForceUpdateData
import com.garberia.domain.livevideo.DailymotionData
import com.garberia.domain.menu.MenuItem
import com.garberia.domain.recommendation.OutbrainData
import com.garberia.domain.remoteconf.entity.StoreUrls
import com.garberia.domain.show.Show
import com.garberia.domain.video.entity.BrightcoveBrand

interface RemoteConfigGateway {
    /**
     * Nullable, so a null list and an empty list are separate cases that callers must both handle.
     */
    val appVariants: List<AppVariant>?
    val apiToken: String
    /**
     * Unlike apiToken, this value is nullable, so request code must handle its absence.
     */
    val apiKey: String?
    val apiUrlLiveUrl: String
    val apiLiveUrl: String
    val apiProgramListUrl: String
    val apiShowListUrl: String
    val apiPodcastListUrl: String
    val apiVideoListUrl: String
    val apiVideoUrl: String
    val apiLastVideosUrl: String
    val apiArticleListUrl: String
    val apiArticleUrl: String
    val apiDynamicHomeUrl: String
    val apiFrequenciesUrl: String
    val apiPollGetAnswersUrl: String
    val apiPollPostAnswersUrl: String
    val apiClient: String
    val contactPageUrl: String
    val legalNoticeUrl: String
    val brandWebUrl: String
    val shareSmartLink: String
    val twitterAccount: String
    val isAdjustEnabled: Boolean
    val isBatchEnabled: Boolean
    val isOutbrainEnabled: Boolean
    val isMelsadexEnabled: Boolean
    val isXitiEnabled: Boolean
    val isOutbrainEnabledOnArticle: Boolean
    val directStudioUrl: String
    /**
     * A single Long id, alongside the separate brightcoveBrands list further down; callers
     * choosing between them get no help from the types.
     */
    val brightcoveBrandId: Long
    val recetteApiUrl: String
    val preprodApiUrl: String
    val prodApiUrl: String
    val prodCleoApiUrl: String
    val stagingCleoApiUrl: String
    val testingCleoApiUrl: String
    val outbrainArticleWidgetId: String?
    val outbrainData: OutbrainData?
    val isVideoAutoPlayEnabled: Boolean
    val isVerticalLiveFeatureEnabled: Boolean
    val isVerticalLivePrerollFeatureEnabled: Boolean
    val isLiveVideoFeatureEnabled: Boolean
    val isLivePrerollFeatureEnabled: Boolean
    val isRadioFeatureEnabled: Boolean
    val isLiveAudioFeatureEnabled: Boolean
    val isReplayFeatureEnabled: Boolean
    val isPodcastFeatureEnabled: Boolean
    val isVodPrerollFeatureEnabled: Boolean
    val isCustomNotificationSoundFeatureEnabled: Boolean
    val isOneNextEnabled: Boolean
    val isHomeLiveButtonEnabled: Boolean
    val isOnBoardingHomeLiveButtonEnabled: Boolean
    val isOnBoardingVerticalLiveEnabled: Boolean
    val isEnrichedShowsFeatureEnabled: Boolean
    val bottomBarItems: List<MenuItem>
    val menuItems: List<MenuItem>
    val isDailymotionLiveVideoFeatureEnabled: Boolean
    val isRadioPrerollFeatureEnabled: Boolean
    /**
     * Typed as Long; read it together with isRadioPrerollFeatureEnabled, since nothing in the
     * types ties the two together.
     */
    val radioPrerollTimeInSeconds: Long
    val isYoutubeEmbedEnabled: Boolean
    val isDailyMotionEmbedEnabled: Boolean
    val isTmzEmbedEnabled: Boolean
    val isGiphyEmbedEnabled: Boolean
    val isTwitterEmbedEnabled: Boolean
    val isFacebookEmbedEnabled: Boolean
    val isInstagramEmbedEnabled: Boolean
    val isSoraEmbedEnabled: Boolean
    val isQualifioEmbedEnabled: Boolean
    val isLotoEmbedEnabled: Boolean
    val isFlourishEmbedEnabled: Boolean
    val isPlayBuzzEmbedEnabled: Boolean
    val isJuxtaposeEmbedEnabled: Boolean
    val isDataWrapperEmbedEnabled: Boolean
    val isGoogleSpreadSheetEmbedEnabled: Boolean
    val isVimeoEmbedEnabled: Boolean
    val isSpotifyEmbedEnabled: Boolean
    val isSlideShareEmbedEnabled: Boolean
    val isSoundCloudEnabled: Boolean
    val isYouscribeEmbedEnabled: Boolean
    val isGoogleMapsEmbedEnabled: Boolean
    val isStoryMapEmbedEnabled: Boolean
    val isOpenStreetMapEmbedEnabled: Boolean
    val isWazeEmbedEnabled: Boolean
    val dailymotionData: DailymotionData?
    val isFreeWheelEnabled: Boolean
    /**
     * Nullable independently of isFreeWheelEnabled, so a true flag does not guarantee that this
     * data is present.
     */
    val freeWheelData: FreeWheelData?
    val isSmartAdEnabled: Boolean
    /**
     * Every Smart ad identifier from here down is nullable while isSmartAdEnabled is a plain
     * Boolean, so each one needs a null check even when the flag is true.
     */
    val sasSiteId: Int?
    val sasSplashscreenFormatId: Int?
    val homeSasPageId: Int?
    val sasHomeTarget: String?
    val sasReplayTarget: String?
    val sasUrl: String?
    val sasData: SmartAdData?
    val prebidAccountId: String?
    val prebidInterstitialConfigId: String?
    val prebidInterstitialUnitId: String?
    val isInterstitialEnabled: Boolean
    val isAdmaxMediationEnabled: Boolean
    val isAdmobFallbackEnabled: Boolean
    /**
     * The list itself is non-null, but each StoreUrls has nullable mutable fields, so an entry can
     * lack a brand or a link.
     */
    val storeUrls: List<StoreUrls>
    val isLocationPermissionDisabled: Boolean
    /**
     * A null here is the only typed way to say there is no force-update data.
     */
    val forceUpdate: ForceUpdateData?
    val remoteConfigShows: List<Show>?
    val isPushSettingsScreenEnabled: Boolean
    val videoAudienceData: EvdevioData?
    val brightcoveBrands: List<BrightcoveBrand>
    /**
     * Takes a non-null AppVariant and returns nothing, so any effect shows up only through later
     * reads.
     */
    fun setAppVariant(appVariant: AppVariant)
    /**
     * Returns String?, so a brand with no matching entry or no local link yields null rather than
     * an error.
     */
    fun getLocalUrl(brand: String): String?
    fun getExternalUrl(brand: String): String?
    fun hasAppVariants(): Boolean
    fun hasEnabledAppVariants(): Boolean
    fun hasKey(key: String): Boolean
    /**
     * Reports its outcome only through the two lambdas; since it returns Unit, callers must
     * continue their work inside the callbacks.
     */
    fun prepareAsync(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit)
    fun fetchMainRemoteConf(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit)
    /**
     * Follows the same two-callback contract as fetchMainRemoteConf.
     */
    fun fetchVariantRemoteConf(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit)
    fun terminate()
}
