/*
 * Implements RemoteConfigGateway by layering two RemoteConfigFirebase instances: a main one given
 * at construction and an optional variant one created by setAppVariant. Fetch calls are forwarded
 * to whichever instance they target. Each setting getter picks its source again on every read,
 * usually by asking the variant whether it holds the setting's remote key and otherwise reading
 * the main instance. Some settings always come from the main instance: the app-variant list, legal
 * and contact links, brand URLs, store URLs and force-update data. The only mutable state is the
 * variantConf reference, and fetchVariantRemoteConf can only succeed after setAppVariant has
 * created it.
 */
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
     * Null until setAppVariant runs. While it is null, every getter resolves to mainConf and
     * fetchVariantRemoteConf reports failure. Each setAppVariant call replaces the instance
     * instead of reconfiguring the existing one.
     */
    private var variantConf: RemoteConfigFirebase? = null
    private val logTag: String = MultipleFirebaseProjectsConf::class.java.simpleName
    /**
     * Read once from mainConf on first use and then kept. It is spliced into the screen-specific
     * keys below. For example, a screenKey of "phone" gives the ad key "and_phone_sas_data" and
     * the menu key "phone_menu_items".
     */
    private val screenKey: String by lazy { mainConf.screenKey }

    /**
     * Only the main project is fetched here; the variant instance, if there is one, is left
     * untouched.
     */
    override fun fetchMainRemoteConf(
        onSuccessLambda: () -> Unit,
        onFailureLambda: () -> Unit
    ) {
        mainConf.fetchMainRemoteConf(
            onSuccessLambda,
            onFailureLambda
        )
    }

    /**
     * The variant instance is fetched through its own fetchMainRemoteConf, because it is a
     * separate RemoteConfigFirebase built for the variant. If setAppVariant has not been called
     * yet, onFailureLambda runs at once and nothing is fetched. A variant must therefore be
     * selected before this call for it to succeed.
     */
    override fun fetchVariantRemoteConf(
        onSuccessLambda: () -> Unit,
        onFailureLambda: () -> Unit
    ) {
        variantConf
            ?.fetchMainRemoteConf(onSuccessLambda, onFailureLambda)
            ?: onFailureLambda()
    }

    /**
     * Answers for the main project only. A key defined only in the variant project gives false
     * here, even though the getters below would read it.
     */
    override fun hasKey(key: String): Boolean = mainConf.hasKey(key)

    /**
     * The variant catalogue and the two checks on it below come from the main project alone. A
     * variant instance exists only after one of these variants has been passed to setAppVariant.
     */
    override val appVariants: List<AppVariant>?
        get() = mainConf.appVariants

    override fun hasAppVariants(): Boolean {
        return mainConf.hasAppVariants()
    }

    override fun hasEnabledAppVariants(): Boolean {
        return mainConf.hasEnabledAppVariants()
    }

    /**
     * Builds a fresh RemoteConfigFirebase from appVariant.id and drops any previous variant
     * instance. Getters consult the new instance from the next read, and fetchVariantRemoteConf is
     * the call that loads its values.
     */
    override fun setAppVariant(appVariant: AppVariant) {
        variantConf = RemoteConfigFirebase(appVariant.id)
    }

    /**
     * Pattern for non-null settings: takeIf returns the variant only when it holds the key, so if
     * the variant defines "api_token" its value wins. With no variant, or no such key, the chain
     * yields null and the elvis falls back to mainConf. Keep each key string in step with the key
     * the variant is expected to define; a mismatched name makes the getter use mainConf even when
     * the variant sets the value.
     */
    override val apiToken: String get() = variantConf?.takeIf { it.hasKey("api_token") }?.apiToken
        ?: mainConf.apiToken

    override val apiClient: String get() = variantConf?.takeIf { it.hasKey("api_client") }?.apiClient
        ?: mainConf.apiClient

    /**
     * Each API endpoint getter has its own key. A variant can therefore override only the
     * production URL, for example, and keep every other endpoint from the main project.
     */
    override val prodApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_prod") }?.prodApiUrl
        ?: mainConf.prodApiUrl

    override val preprodApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_preprod") }?.preprodApiUrl
        ?: mainConf.preprodApiUrl

    override val prodCleoApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_prod_cleo") }?.prodCleoApiUrl
        ?: mainConf.prodCleoApiUrl

    override val stagingCleoApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_staging_cleo") }?.stagingCleoApiUrl
        ?: mainConf.stagingCleoApiUrl

    override val testingCleoApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_testing_cleo") }?.testingCleoApiUrl
        ?: mainConf.testingCleoApiUrl

    override val recetteApiUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_recette") }?.recetteApiUrl
        ?: mainConf.recetteApiUrl

    override val directStudioUrl: String get() = variantConf?.takeIf { it.hasKey("direct_studio_url") }?.directStudioUrl
        ?: mainConf.directStudioUrl

    override val brandWebUrl: String get() = variantConf?.takeIf { it.hasKey("brand_web_url") }?.brandWebUrl
        ?: mainConf.brandWebUrl

    override val apiDynamicHomeUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_dynamic_home") }?.apiDynamicHomeUrl
        ?: mainConf.apiDynamicHomeUrl

    override val apiArticleListUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_articles_list") }?.apiArticleListUrl
        ?: mainConf.apiArticleListUrl

    override val apiPodcastListUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_podcasts") }?.apiPodcastListUrl
        ?: mainConf.apiPodcastListUrl

    override val apiProgramListUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_programs") }?.apiProgramListUrl
        ?: mainConf.apiProgramListUrl

    override val apiArticleUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_article") }?.apiArticleUrl
        ?: mainConf.apiArticleUrl

    override val apiVideoUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_video") }?.apiVideoUrl
        ?: mainConf.apiVideoUrl

    override val apiVideoListUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_videos_list") }?.apiVideoListUrl
        ?: mainConf.apiVideoListUrl

    override val apiLastVideosUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_last_videos") }?.apiLastVideosUrl
        ?: mainConf.apiLastVideosUrl

    override val apiLiveUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_live") }?.apiLiveUrl
        ?: mainConf.apiLiveUrl

    override val apiUrlLiveUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_live_url") }?.apiUrlLiveUrl
        ?: mainConf.apiUrlLiveUrl

    override val apiFrequenciesUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_frequencies") }?.apiFrequenciesUrl
        ?: mainConf.apiFrequenciesUrl

    override val apiPollGetAnswersUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_get_poll_answers") }?.apiPollGetAnswersUrl
        ?: mainConf.apiPollGetAnswersUrl

    override val apiPollPostAnswersUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_post_poll_answers") }?.apiPollPostAnswersUrl
        ?: mainConf.apiPollPostAnswersUrl

    override val apiShowListUrl: String get() = variantConf?.takeIf { it.hasKey("api_url_shows") }?.apiShowListUrl
        ?: mainConf.apiShowListUrl

    /**
     * Pattern for nullable settings: the source instance is chosen first and the property is read
     * afterwards. When the variant defines "api_key", its value is returned even if it is null,
     * and mainConf is consulted only when the variant is absent or lacks the key. Writing
     * variant?.apiKey ?: main.apiKey instead would let a null variant value fall through to the
     * main one.
     */
    override val apiKey: String? get() = (variantConf?.takeIf { it.hasKey("api_key") }
        ?: mainConf).apiKey

    /**
     * No key check is made here. The variant's value is used whenever it is non-null. A null from
     * the variant, or having no variant, falls back to the main project's value, so a variant
     * cannot blank out this setting.
     */
    override val videoAudienceData: EvdevioData? get() = variantConf?.videoAudienceData
        ?: mainConf.videoAudienceData

    /**
     * The legal notice, contact page and share link are read from the main project only, whatever
     * variant is selected.
     */
    override val legalNoticeUrl: String
        get() = mainConf.legalNoticeUrl

    override val contactPageUrl: String
        get() = mainConf.contactPageUrl

    override val shareSmartLink: String
        get() = mainConf.shareSmartLink

    /**
     * Both brand lookups go to the main project only. A null result is passed back as is, with no
     * variant fallback.
     */
    override fun getExternalUrl(brand: String): String? = mainConf.getExternalUrl(brand)

    override fun getLocalUrl(brand: String): String? = mainConf.getLocalUrl(brand)

    /**
     * The feature flags below follow the non-null pattern. A variant that defines a flag's key
     * overrides the main value either way, so it can turn a flag off as well as on. For example,
     * main "enable_xiti" true and variant false gives false.
     */
    override val isXitiEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_xiti") }?.isXitiEnabled
        ?: mainConf.isXitiEnabled

    override val isMelsadexEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_melsadex") }?.isMelsadexEnabled
        ?: mainConf.isMelsadexEnabled

    override val isSmartAdEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_smartad") }?.isSmartAdEnabled
        ?: mainConf.isSmartAdEnabled

    override val isOutbrainEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_outbrain") }?.isOutbrainEnabled
        ?: mainConf.isOutbrainEnabled

    override val isOneNextEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_one_next") }?.isOneNextEnabled
        ?: mainConf.isOneNextEnabled

    override val isBatchEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_batch") }?.isBatchEnabled
        ?: mainConf.isBatchEnabled

    override val isAdjustEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_adjust") }?.isAdjustEnabled
        ?: mainConf.isAdjustEnabled

    override val isFreeWheelEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_freewheel") }?.isFreeWheelEnabled
        ?: mainConf.isFreeWheelEnabled

    /**
     * This flag is chosen by the "and_<screenKey>_outbrain_data" key, the same key that selects
     * outbrainData and outbrainArticleWidgetId, not by a flag key of its own. As a result, these
     * three Outbrain settings always come from the same project.
     */
    override val isOutbrainEnabledOnArticle: Boolean get() = variantConf?.takeIf { it.hasKey("and_${screenKey}_outbrain_data") }?.isOutbrainEnabledOnArticle
        ?: mainConf.isOutbrainEnabledOnArticle

    override val isVideoAutoPlayEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_video_autoplay") }?.isVideoAutoPlayEnabled
        ?: mainConf.isVideoAutoPlayEnabled

    override val isPodcastFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_podcasts") }?.isPodcastFeatureEnabled
        ?: mainConf.isPodcastFeatureEnabled

    override val isEnrichedShowsFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_enriched_shows") }?.isEnrichedShowsFeatureEnabled
        ?: mainConf.isEnrichedShowsFeatureEnabled

    override val isRadioFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_radio") }?.isRadioFeatureEnabled
        ?: mainConf.isRadioFeatureEnabled

    override val isRadioPrerollFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_preroll_radio") }?.isRadioPrerollFeatureEnabled
        ?: mainConf.isRadioPrerollFeatureEnabled

    /**
     * The preroll duration follows the same rule as the flags. When the variant defines
     * "preroll_radio_time_value", its Long value is used even if it is zero.
     */
    override val radioPrerollTimeInSeconds: Long get() = variantConf?.takeIf { it.hasKey("preroll_radio_time_value") }?.radioPrerollTimeInSeconds
        ?: mainConf.radioPrerollTimeInSeconds

    override val isLiveAudioFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_live_audio") }?.isLiveAudioFeatureEnabled
        ?: mainConf.isLiveAudioFeatureEnabled

    override val isLiveVideoFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_live_video") }?.isLiveVideoFeatureEnabled
        ?: mainConf.isLiveVideoFeatureEnabled

    override val isDailymotionLiveVideoFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_live_daily_motion") }?.isDailymotionLiveVideoFeatureEnabled
        ?: mainConf.isDailymotionLiveVideoFeatureEnabled

    override val isVerticalLiveFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_vertical_live") }?.isVerticalLiveFeatureEnabled
        ?: mainConf.isVerticalLiveFeatureEnabled

    override val isReplayFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_replay") }?.isReplayFeatureEnabled
        ?: mainConf.isReplayFeatureEnabled

    override val isCustomNotificationSoundFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_custom_notification_sound") }?.isCustomNotificationSoundFeatureEnabled
        ?: mainConf.isCustomNotificationSoundFeatureEnabled

    override val isVodPrerollFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_preroll_vod") }?.isVodPrerollFeatureEnabled
        ?: mainConf.isVodPrerollFeatureEnabled

    override val isLivePrerollFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_preroll_live") }?.isLivePrerollFeatureEnabled
        ?: mainConf.isLivePrerollFeatureEnabled

    override val isVerticalLivePrerollFeatureEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_feature_preroll_vertical_live") }?.isVerticalLivePrerollFeatureEnabled
        ?: mainConf.isVerticalLivePrerollFeatureEnabled

    override val isOnBoardingVerticalLiveEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_on_boarding_vertical_live") }?.isOnBoardingVerticalLiveEnabled
        ?: mainConf.isOnBoardingVerticalLiveEnabled

    override val isOnBoardingHomeLiveButtonEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_on_boarding_home_live_button") }?.isOnBoardingHomeLiveButtonEnabled
        ?: mainConf.isOnBoardingHomeLiveButtonEnabled

    override val isAdmaxMediationEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_admax_mediation") }?.isAdmaxMediationEnabled
        ?: mainConf.isAdmaxMediationEnabled

    override val isAdmobFallbackEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_admob_fallback") }?.isAdmobFallbackEnabled
        ?: mainConf.isAdmobFallbackEnabled

    override val isInterstitialEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("enable_interstitial") }?.isInterstitialEnabled
        ?: mainConf.isInterstitialEnabled

    override val isHomeLiveButtonEnabled: Boolean
        get() = variantConf?.takeIf { it.hasKey("enable_home_live_btn") }?.isHomeLiveButtonEnabled
            ?: mainConf.isHomeLiveButtonEnabled

    override val isPushSettingsScreenEnabled: Boolean
        get() = variantConf?.takeIf { it.hasKey("enable_push_settings_screen") }?.isPushSettingsScreenEnabled
            ?: mainConf.isPushSettingsScreenEnabled

    override val isLocationPermissionDisabled: Boolean get() = variantConf?.takeIf { it.hasKey("disable_location_permission") }?.isLocationPermissionDisabled
        ?: mainConf.isLocationPermissionDisabled

    /**
     * The Brightcove brand list comes only from the main project, while the brand id below can
     * come from the variant.
     */
    override val brightcoveBrands: List<BrightcoveBrand> get() = mainConf.brightcoveBrands

    override val brightcoveBrandId: Long get() = variantConf?.takeIf { it.hasKey("brightcove_brand_id") }?.brightcoveBrandId
        ?: mainConf.brightcoveBrandId

    override val twitterAccount: String get() = variantConf?.takeIf { it.hasKey("twitter_account") }?.twitterAccount
        ?: mainConf.twitterAccount

    /**
     * Store links are read from the main project only.
     */
    override val storeUrls: List<StoreUrls> get() = mainConf.storeUrls

    /**
     * The menu and bottom-bar keys use screenKey without the "and_" prefix that the ad and
     * Outbrain keys carry. A variant that defines its menu list replaces the main list as a whole;
     * no items are merged.
     */
    override val menuItems: List<MenuItem> get() = variantConf?.takeIf { it.hasKey("${screenKey}_menu_items") }?.menuItems
        ?: mainConf.menuItems

    override val bottomBarItems: List<MenuItem> get() = variantConf?.takeIf { it.hasKey("${screenKey}_bottom_bar_items") }?.bottomBarItems
        ?: mainConf.bottomBarItems

    /**
     * Uses the nullable pattern, so a variant that defines "shows_slider" supplies the shows even
     * when its value is null.
     */
    override val remoteConfigShows: List<Show>? get() = (variantConf?.takeIf { it.hasKey("shows_slider") }
        ?: mainConf).remoteConfigShows

    /**
     * All ten SmartAd and Prebid getters from here down to homeSasPageId are gated by the single
     * "and_<screenKey>_sas_data" key. They therefore always come together from one project: the
     * variant never supplies some ad ids while the main project supplies the rest.
     */
    override val sasData: SmartAdData? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasData

    override val sasUrl: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasUrl

    override val sasHomeTarget: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasHomeTarget

    override val sasReplayTarget: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasReplayTarget

    override val sasSiteId: Int? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasSiteId

    override val prebidAccountId: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).prebidAccountId

    override val prebidInterstitialConfigId: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).prebidInterstitialConfigId

    override val prebidInterstitialUnitId: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).prebidInterstitialUnitId

    override val sasSplashscreenFormatId: Int? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).sasSplashscreenFormatId

    override val homeSasPageId: Int? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_sas_data") }
        ?: mainConf).homeSasPageId

    /**
     * Force-update data is read from the main project only, so selecting a variant cannot change
     * it.
     */
    override val forceUpdate: ForceUpdateData? get() = mainConf.forceUpdate

    override val outbrainData: OutbrainData? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_outbrain_data") }
        ?: mainConf).outbrainData

    override val outbrainArticleWidgetId: String? get() = (variantConf?.takeIf { it.hasKey("and_${screenKey}_outbrain_data") }
        ?: mainConf).outbrainArticleWidgetId

    /**
     * Dailymotion data is selected by a fixed key rather than a screen-specific one.
     */
    override val dailymotionData: DailymotionData? get() = (variantConf?.takeIf { it.hasKey("dailymotion_data") }
        ?: mainConf).dailymotionData

    /**
     * The FreeWheel data key is screen-specific and has no "and_" prefix. It is separate from the
     * "enable_freewheel" flag key, so the variant may supply the flag while the main project
     * supplies the data, or the other way round.
     */
    override val freeWheelData: FreeWheelData? get() = (variantConf?.takeIf { it.hasKey("${screenKey}_freewheel") }
        ?: mainConf).freeWheelData

    /**
     * The embed flags that follow use the non-null pattern. Most of their keys start with
     * "android_", but the Loto and Sora keys do not, so a variant must define those as
     * "embed_loto_enabled" and "embed_sora_enabled".
     */
    override val isInstagramEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_instagram_enabled") }?.isInstagramEmbedEnabled
        ?: mainConf.isInstagramEmbedEnabled

    override val isTwitterEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_twitter_enabled") }?.isTwitterEmbedEnabled
        ?: mainConf.isTwitterEmbedEnabled

    override val isTmzEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_tmz_enabled") }?.isTmzEmbedEnabled
        ?: mainConf.isTmzEmbedEnabled

    override val isOpenStreetMapEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_openstreetmap_enabled") }?.isOpenStreetMapEmbedEnabled
        ?: mainConf.isOpenStreetMapEmbedEnabled

    override val isSpotifyEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_spotify_enabled") }?.isSpotifyEmbedEnabled
        ?: mainConf.isSpotifyEmbedEnabled

    override val isLotoEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("embed_loto_enabled") }?.isLotoEmbedEnabled
        ?: mainConf.isLotoEmbedEnabled

    override val isSoraEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("embed_sora_enabled") }?.isSoraEmbedEnabled
        ?: mainConf.isSoraEmbedEnabled

    override val isGoogleMapsEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_googlemaps_enabled") }?.isGoogleMapsEmbedEnabled
        ?: mainConf.isGoogleMapsEmbedEnabled

    override val isGoogleSpreadSheetEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_googlespreadsheet_enabled") }?.isGoogleSpreadSheetEmbedEnabled
        ?: mainConf.isGoogleSpreadSheetEmbedEnabled

    override val isFacebookEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_facebook_enabled") }?.isFacebookEmbedEnabled
        ?: mainConf.isFacebookEmbedEnabled

    override val isWazeEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_waze_enabled") }?.isWazeEmbedEnabled
        ?: mainConf.isWazeEmbedEnabled

    override val isYoutubeEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_youtube_enabled") }?.isYoutubeEmbedEnabled
        ?: mainConf.isYoutubeEmbedEnabled

    override val isDailyMotionEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_dailymotion_enabled") }?.isDailyMotionEmbedEnabled
        ?: mainConf.isDailyMotionEmbedEnabled

    override val isVimeoEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_vimeo_enabled") }?.isVimeoEmbedEnabled
        ?: mainConf.isVimeoEmbedEnabled

    override val isPlayBuzzEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_playbuzz_enabled") }?.isPlayBuzzEmbedEnabled
        ?: mainConf.isPlayBuzzEmbedEnabled

    override val isGiphyEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_giphy_enabled") }?.isGiphyEmbedEnabled
        ?: mainConf.isGiphyEmbedEnabled

    override val isQualifioEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_qualifio_enabled") }?.isQualifioEmbedEnabled
        ?: mainConf.isQualifioEmbedEnabled

    override val isSoundCloudEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_soundcloud_enabled") }?.isSoundCloudEnabled
        ?: mainConf.isSoundCloudEnabled

    override val isJuxtaposeEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_juxtapose_enabled") }?.isJuxtaposeEmbedEnabled
        ?: mainConf.isJuxtaposeEmbedEnabled

    override val isStoryMapEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_storymap_enabled") }?.isStoryMapEmbedEnabled
        ?: mainConf.isStoryMapEmbedEnabled

    override val isDataWrapperEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_datawrapper_enabled") }?.isDataWrapperEmbedEnabled
        ?: mainConf.isDataWrapperEmbedEnabled

    override val isFlourishEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_flourish_enabled") }?.isFlourishEmbedEnabled
        ?: mainConf.isFlourishEmbedEnabled

    override val isYouscribeEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_youscribe_enabled") }?.isYouscribeEmbedEnabled
        ?: mainConf.isYouscribeEmbedEnabled

    /**
     * Like every getter here, this one reads its value again on each access. A change of variant
     * is therefore seen on the next read without any refresh call.
     */
    override val isSlideShareEmbedEnabled: Boolean get() = variantConf?.takeIf { it.hasKey("android_embed_slideshare_enabled") }?.isSlideShareEmbedEnabled
        ?: mainConf.isSlideShareEmbedEnabled

    override fun prepareAsync(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {}

    override fun terminate() {}
}
