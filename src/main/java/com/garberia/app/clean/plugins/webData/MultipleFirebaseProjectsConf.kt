package com.garberia.app.clean.plugins.webData

import com.garberia.domain.ad.entity.FreeWheelData
import com.garberia.domain.ad.entity.SmartAdData
import com.garberia.domain.analytics.entity.EvdevioData
import com.garberia.domain.appvariant.AppVariant
import com.garberia.domain.forceupdate.ForceUpdateData
import com.garberia.domain.livevideo.DailymotionData
import com.garberia.domain.menu.MenuItem
import com.garberia.domain.recommendation.OutbrainData
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.remoteconf.entity.StoreUrls
import com.garberia.domain.show.Show
import com.garberia.domain.video.entity.BrightcoveBrand

// Values come from the variant project when it defines the key, otherwise from the main project.
class MultipleFirebaseProjectsConf(private val mainConf: RemoteConfigFirebase) : RemoteConfigGateway {

    /**
     * Null until setAppVariant is called. While it is null, every getter falls through to mainConf
     * and fetchVariantRemoteConf reports failure.
     */
    private var variantConf: RemoteConfigFirebase? = null
    private val logTag: String = MultipleFirebaseProjectsConf::class.java.simpleName
    /**
     * Resolved on first use and then frozen for this instance, so the menu, bottom bar, SAS,
     * Outbrain and FreeWheel key names always use the main project's screenKey, even after a
     * variant is selected. If mainConf.screenKey can change after its first read, that change is
     * not seen here.
     */
    private val screenKey: String by lazy { mainConf.screenKey }

    override fun fetchMainRemoteConf(
        onSuccessLambda: () -> Unit,
        onFailureLambda: () -> Unit
    ) {
        // Fetches only the main project. Variant values need a separate fetchVariantRemoteConf
        // call after setAppVariant.
        mainConf.fetchMainRemoteConf(
            onSuccessLambda,
            onFailureLambda
        )
    }

    override fun fetchVariantRemoteConf(
        onSuccessLambda: () -> Unit,
        onFailureLambda: () -> Unit
    ) {
        // Without a selected variant, only the failure callback runs, synchronously. Callers must
        // not wait for a success that cannot come.
        variantConf
            ?.fetchMainRemoteConf(onSuccessLambda, onFailureLambda)
            ?: onFailureLambda()
    }

    /**
     * Only the main project is asked, so a key present just in the variant reports false here.
     */
    override fun hasKey(key: String): Boolean = mainConf.hasKey(key)

    /**
     * Variant discovery always uses the main project, because a variant can only be chosen from
     * this list.
     */
    override val appVariants: List<AppVariant>?
        get() = mainConf.appVariants

    override fun hasAppVariants(): Boolean {
        return mainConf.hasAppVariants()
    }

    override fun hasEnabledAppVariants(): Boolean {
        return mainConf.hasEnabledAppVariants()
    }

    override fun setAppVariant(appVariant: AppVariant) {
        // Builds a new project on each call and replaces any earlier variant without fetching it.
        // Its values stay unfetched until fetchVariantRemoteConf runs, so the hasKey checks below
        // may not find keys the variant will later provide.
        variantConf = RemoteConfigFirebase(appVariant.id)
    }

    /**
     * A value is taken from the variant only when the variant itself defines the key. For example,
     * if "api_token" exists only in the main project, the main token is returned. The elvis also
     * falls back when the variant getter returns null.
     */
    override fun getApiToken(): String = variantConf?.takeIf { it.hasKey("api_token") }?.getApiToken()
        ?: mainConf.getApiToken()

    override fun getApiClient(): String = variantConf?.takeIf { it.hasKey("api_client") }?.getApiClient()
        ?: mainConf.getApiClient()

    override fun getProdApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_prod") }?.getProdApiUrl()
        ?: mainConf.getProdApiUrl()

    override fun getPreprodApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_preprod") }?.getPreprodApiUrl()
        ?: mainConf.getPreprodApiUrl()

    override fun getProdCleoApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_prod_cleo") }?.getProdCleoApiUrl()
        ?: mainConf.getProdCleoApiUrl()

    override fun getStagingCleoApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_staging_cleo") }?.getStagingCleoApiUrl()
        ?: mainConf.getStagingCleoApiUrl()

    override fun getTestingCleoApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_testing_cleo") }?.getTestingCleoApiUrl()
        ?: mainConf.getTestingCleoApiUrl()

    override fun getRecetteApiUrl(): String = variantConf?.takeIf { it.hasKey("api_url_recette") }?.getRecetteApiUrl()
        ?: mainConf.getRecetteApiUrl()

    override fun getDirectStudioUrl(): String = variantConf?.takeIf { it.hasKey("direct_studio_url") }?.getDirectStudioUrl()
        ?: mainConf.getDirectStudioUrl()

    override fun getBrandWebUrl(): String = variantConf?.takeIf { it.hasKey("brand_web_url") }?.getBrandWebUrl()
        ?: mainConf.getBrandWebUrl()

    override fun getApiDynamicHomeUrl(): String = variantConf?.takeIf { it.hasKey("api_url_dynamic_home") }?.getApiDynamicHomeUrl()
        ?: mainConf.getApiDynamicHomeUrl()

    override fun getApiArticleListUrl(): String = variantConf?.takeIf { it.hasKey("api_url_articles_list") }?.getApiArticleListUrl()
        ?: mainConf.getApiArticleListUrl()

    override fun getApiPodcastListUrl(): String = variantConf?.takeIf { it.hasKey("api_url_podcasts") }?.getApiPodcastListUrl()
        ?: mainConf.getApiPodcastListUrl()

    override fun getApiProgramListUrl(): String = variantConf?.takeIf { it.hasKey("api_url_programs") }?.getApiProgramListUrl()
        ?: mainConf.getApiProgramListUrl()

    override fun getApiArticleUrl(): String = variantConf?.takeIf { it.hasKey("api_url_article") }?.getApiArticleUrl()
        ?: mainConf.getApiArticleUrl()

    override fun getApiVideoUrl(): String = variantConf?.takeIf { it.hasKey("api_url_video") }?.getApiVideoUrl()
        ?: mainConf.getApiVideoUrl()

    override fun getApiVideoListUrl(): String = variantConf?.takeIf { it.hasKey("api_url_videos_list") }?.getApiVideoListUrl()
        ?: mainConf.getApiVideoListUrl()

    override fun getApiLastVideosUrl(): String = variantConf?.takeIf { it.hasKey("api_url_last_videos") }?.getApiLastVideosUrl()
        ?: mainConf.getApiLastVideosUrl()

    override fun getApiLiveUrl(): String = variantConf?.takeIf { it.hasKey("api_url_live") }?.getApiLiveUrl()
        ?: mainConf.getApiLiveUrl()

    override fun getApiUrlLiveUrl(): String = variantConf?.takeIf { it.hasKey("api_url_live_url") }?.getApiUrlLiveUrl()
        ?: mainConf.getApiUrlLiveUrl()

    override fun getApiFrequenciesUrl(): String = variantConf?.takeIf { it.hasKey("api_url_frequencies") }?.getApiFrequenciesUrl()
        ?: mainConf.getApiFrequenciesUrl()

    override fun getApiPollGetAnswersUrl(): String = variantConf?.takeIf { it.hasKey("api_url_get_poll_answers") }?.getApiPollGetAnswersUrl()
        ?: mainConf.getApiPollGetAnswersUrl()

    override fun getApiPollPostAnswersUrl(): String = variantConf?.takeIf { it.hasKey("api_url_post_poll_answers") }?.getApiPollPostAnswersUrl()
        ?: mainConf.getApiPollPostAnswersUrl()

    override fun getApiShowListUrl(): String = variantConf?.takeIf { it.hasKey("api_url_shows") }?.getApiShowListUrl()
        ?: mainConf.getApiShowListUrl()

    /**
     * Unlike the String getters, this picks the project first and then calls the getter once. A
     * null from the variant is returned as is and does not fall back to the main project, because
     * the elvis operator applies to the project choice, not to the value.
     */
    override fun getApiKey(): String? = (variantConf?.takeIf { it.hasKey("api_key") }
        ?: mainConf).getApiKey()

    override fun getVideoAudienceData(): EvdevioData? = (variantConf
        ?: mainConf).getVideoAudienceData()

    /**
     * Legal, contact and share links are never overridden by a variant.
     */
    override val legalNoticeUrl: String
        get() = mainConf.legalNoticeUrl

    override val contactPageUrl: String
        get() = mainConf.contactPageUrl

    override val shareSmartLink: String
        get() = mainConf.shareSmartLink

    /**
     * Per-brand URLs are read only from the main project, whatever variant is selected.
     */
    override fun getExternalUrl(brand: String): String? = mainConf.getExternalUrl(brand)

    override fun getLocalUrl(brand: String): String? = mainConf.getLocalUrl(brand)

    override fun isXitiEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_xiti") }?.isXitiEnabled()
        ?: mainConf.isXitiEnabled()

    override fun isMelsadexEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_melsadex") }?.isMelsadexEnabled()
        ?: mainConf.isMelsadexEnabled()

    override fun isSmartAdEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_smartad") }?.isSmartAdEnabled()
        ?: mainConf.isSmartAdEnabled()

    override fun isOutbrainEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_outbrain") }?.isOutbrainEnabled()
        ?: mainConf.isOutbrainEnabled()

    override fun isOneNextEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_one_next") }?.isOneNextEnabled()
        ?: mainConf.isOneNextEnabled()

    override fun isBatchEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_batch") }?.isBatchEnabled()
        ?: mainConf.isBatchEnabled()

    override fun isAdjustEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_adjust") }?.isAdjustEnabled()
        ?: mainConf.isAdjustEnabled()

    override fun isFreeWheelEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_freewheel") }?.isFreeWheelEnabled()
        ?: mainConf.isFreeWheelEnabled()

    override fun isOutbrainEnabledOnArticle(): Boolean = variantConf?.takeIf { it.hasKey("api_token") }?.isOutbrainEnabledOnArticle()
        ?: mainConf.isOutbrainEnabledOnArticle()

    override fun isVideoAutoPlayEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_video_autoplay") }?.isVideoAutoPlayEnabled()
        ?: mainConf.isVideoAutoPlayEnabled()

    override fun isPodcastFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_podcasts") }?.isPodcastFeatureEnabled()
        ?: mainConf.isPodcastFeatureEnabled()

    override fun isEnrichedShowsFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_enriched_shows") }?.isEnrichedShowsFeatureEnabled()
        ?: mainConf.isEnrichedShowsFeatureEnabled()

    override fun isRadioFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_radio") }?.isRadioFeatureEnabled()
        ?: mainConf.isRadioFeatureEnabled()

    override fun isRadioPrerollFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_preroll_radio") }?.isRadioPrerollFeatureEnabled()
        ?: mainConf.isRadioPrerollFeatureEnabled()

    /**
     * The fallback is the main project's value only when the variant lacks
     * "preroll_radio_time_value". A variant value of 0 is still returned as is.
     */
    override fun getRadioPrerollTimeInSeconds(): Long = variantConf?.takeIf { it.hasKey("preroll_radio_time_value") }?.getRadioPrerollTimeInSeconds()
        ?: mainConf.getRadioPrerollTimeInSeconds()

    override fun isLiveAudioFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_live_audio") }?.isLiveAudioFeatureEnabled()
        ?: mainConf.isLiveAudioFeatureEnabled()

    override fun isLiveVideoFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_live_video") }?.isLiveVideoFeatureEnabled()
        ?: mainConf.isLiveVideoFeatureEnabled()

    override fun isDailymotionLiveVideoFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_live_daily_motion") }?.isDailymotionLiveVideoFeatureEnabled()
        ?: mainConf.isDailymotionLiveVideoFeatureEnabled()

    override fun isVerticalLiveFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_vertical_live") }?.isVerticalLiveFeatureEnabled()
        ?: mainConf.isVerticalLiveFeatureEnabled()

    override fun isReplayFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_replay") }?.isReplayFeatureEnabled()
        ?: mainConf.isReplayFeatureEnabled()

    override fun isCustomNotificationSoundFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_custom_notification_sound") }?.isCustomNotificationSoundFeatureEnabled()
        ?: mainConf.isCustomNotificationSoundFeatureEnabled()

    override fun isVodPrerollFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_preroll_vod") }?.isVodPrerollFeatureEnabled()
        ?: mainConf.isVodPrerollFeatureEnabled()

    override fun isLivePrerollFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_preroll_live") }?.isLivePrerollFeatureEnabled()
        ?: mainConf.isLivePrerollFeatureEnabled()

    override fun isVerticalLivePrerollFeatureEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_feature_preroll_vertical_live") }?.isVerticalLivePrerollFeatureEnabled()
        ?: mainConf.isVerticalLivePrerollFeatureEnabled()

    override fun isOnBoardingVerticalLiveEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_on_boarding_vertical_live") }?.isOnBoardingVerticalLiveEnabled()
        ?: mainConf.isOnBoardingVerticalLiveEnabled()

    override fun isOnBoardingHomeLiveButtonEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_on_boarding_home_live_button") }?.isOnBoardingHomeLiveButtonEnabled()
        ?: mainConf.isOnBoardingHomeLiveButtonEnabled()

    override fun isAdmaxMediationEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_admax_mediation") }?.isAdmaxMediationEnabled()
        ?: mainConf.isAdmaxMediationEnabled()

    override fun isAdmobFallbackEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_admob_fallback") }?.isAdmobFallbackEnabled()
        ?: mainConf.isAdmobFallbackEnabled()

    override fun isInterstitialEnabled(): Boolean = variantConf?.takeIf { it.hasKey("enable_interstitial") }?.isInterstitialEnabled()
        ?: mainConf.isInterstitialEnabled()

    /**
     * Properties follow the same rule as the getters: the variant's value is used only when it
     * defines the key.
     */
    override val isHomeLiveButtonEnabled: Boolean
        get() = variantConf?.takeIf { it.hasKey("enable_home_live_btn") }?.isHomeLiveButtonEnabled
            ?: mainConf.isHomeLiveButtonEnabled

    override val isPushSettingsScreenEnabled: Boolean
        get() = variantConf?.takeIf { it.hasKey("enable_push_settings_screen") }?.isPushSettingsScreenEnabled
            ?: mainConf.isPushSettingsScreenEnabled

    override fun isLocationPermissionDisabled(): Boolean = variantConf?.takeIf { it.hasKey("disable_location_permission") }?.isLocationPermissionDisabled()
        ?: mainConf.isLocationPermissionDisabled()

    /**
     * The brand list comes from the main project, while the selected brand id below may come from
     * the variant.
     */
    override fun getBrightcoveBrands(): List<BrightcoveBrand> = mainConf.getBrightcoveBrands()

    override fun getBrightcoveBrandId(): Long = variantConf?.takeIf { it.hasKey("brightcove_brand_id") }?.getBrightcoveBrandId()
        ?: mainConf.getBrightcoveBrandId()

    override fun getTwitterAccount(): String = variantConf?.takeIf { it.hasKey("twitter_account") }?.getTwitterAccount()
        ?: mainConf.getTwitterAccount()

    /**
     * Store links and force-update data are read only from the main project, so a variant cannot
     * change them.
     */
    override fun getStoreUrls(): List<StoreUrls?> = mainConf.getStoreUrls()

    /**
     * The key name depends on screenKey. With screenKey "home", the variant wins only if it
     * defines "home_menu_items".
     */
    override fun getMenuItems(): List<MenuItem> = variantConf?.takeIf { it.hasKey("${screenKey}_menu_items") }?.getMenuItems()
        ?: mainConf.getMenuItems()

    override fun getBottomBarItems(): List<MenuItem> = variantConf?.takeIf { it.hasKey("${screenKey}_bottom_bar_items") }?.getBottomBarItems()
        ?: mainConf.getBottomBarItems()

    /**
     * The project is chosen by whether "shows_slider" exists in the variant, and the value is not
     * checked. A null list from a variant that has the key is returned without falling back.
     */
    override fun getRemoteConfigShows(): List<Show>? = (variantConf?.takeIf { it.hasKey("shows_slider") }
        ?: mainConf).getRemoteConfigShows()

    /**
     * Every SAS and Prebid getter below checks the same "and_<screenKey>_sas_data" key, so they
     * all resolve against one project together. With screenKey "home", all of them read the
     * variant only when "and_home_sas_data" exists there, so site, page and format ids are never
     * mixed between projects.
     */
    override fun getSasData(): SmartAdData? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasData()

    override fun getSasUrl(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasUrl()

    override fun getSasHomeTarget(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasHomeTarget()

    override fun getSasReplayTarget(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasReplayTarget()

    override fun getSasSiteId(): Int? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasSiteId()

    override fun getPrebidAccountId(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getPrebidAccountId()

    override fun getPrebidInterstitialConfigId(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getPrebidInterstitialConfigId()

    override fun getPrebidInterstitialUnitId(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getPrebidInterstitialUnitId()

    override fun getSasSplashscreenFormatId(): Int? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getSasSplashscreenFormatId()

    override fun getHomeSasPageId(): Int? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).getHomeSasPageId()

    /**
     * Force-update data is taken from the main project only; a variant cannot override it.
     */
    override fun getForceUpdate(): ForceUpdateData? = mainConf.getForceUpdate()

    /**
     * Both Outbrain getters check the same key, so the data and the article widget id always come
     * from the same project.
     */
    override fun getOutbrainData(): OutbrainData? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_outbrain_data") }
        ?: mainConf).getOutbrainData()

    override fun getOutbrainArticleWidgetId(): String? = (variantConf?.takeIf { it.hasKey("and_${screenKey}_outbrain_data") }
        ?: mainConf).getOutbrainArticleWidgetId()

    override fun getDailymotionData(): DailymotionData? = (variantConf?.takeIf { it.hasKey("dailymotion_data") }
        ?: mainConf).getDailymotionData()

    /**
     * The presence key is "<screenKey>_freewheel", without the "and_" prefix that the SAS and
     * Outbrain keys use.
     */
    override fun getFreeWheelData(): FreeWheelData? = (variantConf?.takeIf { it.hasKey("${screenKey}_freewheel") }
        ?: mainConf).getFreeWheelData()

    override fun isInstagramEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_instagram_enabled") }?.isInstagramEmbedEnabled()
        ?: mainConf.isInstagramEmbedEnabled()

    override fun isTwitterEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_twitter_enabled") }?.isTwitterEmbedEnabled()
        ?: mainConf.isTwitterEmbedEnabled()

    override fun isTmzEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_tmz_enabled") }?.isTmzEmbedEnabled()
        ?: mainConf.isTmzEmbedEnabled()

    override fun isOpenStreetMapEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_openstreetmap_enabled") }?.isOpenStreetMapEmbedEnabled()
        ?: mainConf.isOpenStreetMapEmbedEnabled()

    override fun isSpotifyEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_spotify_enabled") }?.isSpotifyEmbedEnabled()
        ?: mainConf.isSpotifyEmbedEnabled()

    override fun isLotoEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("embed_loto_enabled") }?.isLotoEmbedEnabled()
        ?: mainConf.isLotoEmbedEnabled()

    override fun isSoraEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("embed_sora_enabled") }?.isSoraEmbedEnabled()
        ?: mainConf.isSoraEmbedEnabled()

    override fun isGoogleMapsEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_googlemaps_enabled") }?.isGoogleMapsEmbedEnabled()
        ?: mainConf.isGoogleMapsEmbedEnabled()

    override fun isGoogleSpreadSheetEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_googlespreadsheet_enabled") }?.isGoogleSpreadSheetEmbedEnabled()
        ?: mainConf.isGoogleSpreadSheetEmbedEnabled()

    override fun isFacebookEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_facebook_enabled") }?.isFacebookEmbedEnabled()
        ?: mainConf.isFacebookEmbedEnabled()

    override fun isWazeEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_waze_enabled") }?.isWazeEmbedEnabled()
        ?: mainConf.isWazeEmbedEnabled()

    override fun isYoutubeEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_youtube_enabled") }?.isYoutubeEmbedEnabled()
        ?: mainConf.isYoutubeEmbedEnabled()

    override fun isDailyMotionEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_dailymotion_enabled") }?.isDailyMotionEmbedEnabled()
        ?: mainConf.isDailyMotionEmbedEnabled()

    override fun isVimeoEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_vimeo_enabled") }?.isVimeoEmbedEnabled()
        ?: mainConf.isVimeoEmbedEnabled()

    override fun isPlayBuzzEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_playbuzz_enabled") }?.isPlayBuzzEmbedEnabled()
        ?: mainConf.isPlayBuzzEmbedEnabled()

    override fun isGiphyEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_giphy_enabled") }?.isGiphyEmbedEnabled()
        ?: mainConf.isGiphyEmbedEnabled()

    override fun isQualifioEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_qualifio_enabled") }?.isQualifioEmbedEnabled()
        ?: mainConf.isQualifioEmbedEnabled()

    override fun isSoundCloudEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_soundcloud_enabled") }?.isSoundCloudEnabled()
        ?: mainConf.isSoundCloudEnabled()

    override fun isJuxtaposeEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_juxtapose_enabled") }?.isJuxtaposeEmbedEnabled()
        ?: mainConf.isJuxtaposeEmbedEnabled()

    override fun isStoryMapEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_storymap_enabled") }?.isStoryMapEmbedEnabled()
        ?: mainConf.isStoryMapEmbedEnabled()

    override fun isDataWrapperEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_datawrapper_enabled") }?.isDataWrapperEmbedEnabled()
        ?: mainConf.isDataWrapperEmbedEnabled()

    override fun isFlourishEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_flourish_enabled") }?.isFlourishEmbedEnabled()
        ?: mainConf.isFlourishEmbedEnabled()

    override fun isYouscribeEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_youscribe_enabled") }?.isYouscribeEmbedEnabled()
        ?: mainConf.isYouscribeEmbedEnabled()

    override fun isSlideShareEmbedEnabled(): Boolean = variantConf?.takeIf { it.hasKey("android_embed_slideshare_enabled") }?.isSlideShareEmbedEnabled()
        ?: mainConf.isSlideShareEmbedEnabled()

    /**
     * Does nothing, so neither callback is ever invoked. Code that waits on it must not rely on a
     * callback.
     */
    override fun prepareAsync(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {}

    /**
     * Nothing is released here, and any variant stays selected after this call.
     */
    override fun terminate() {}
}
