/*
 * Loads Firebase Remote Config for the default Firebase app or a named one, and exposes its values
 * as typed properties. fetchMainRemoteConf first applies fetch settings. It then either waits for
 * a server fetch and activation, when cache_expiration is 0 or the stored stale flag is true, or
 * it activates a previously fetched config flagged as pending, starts a background fetch for a
 * later run and continues with the active values. Either way the JSON-valued keys are parsed on
 * Dispatchers.Default into private fields, and the caller's success or failure lambda runs on the
 * main thread. Plain strings, booleans and longs are read from the active config on every access,
 * while the parsed objects change only when parsing runs again.
 */
package com.garberia.app.clean.plugins.webData

import android.util.Log
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.legacy.api.model.ad.FreeWheelDataImpl
import com.garberia.app.legacy.api.model.ad.SmartAdDataImpl
import com.garberia.app.legacy.api.model.analytics.EvdevioDataImpl
import com.garberia.app.legacy.api.model.config.ForceUpdateDataImpl
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.api.model.recommendation.OutbrainDataImpl
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.api.model.video.BrightcoveBrandImpl
import com.garberia.app.legacy.api.model.video.DailymotionDataImpl
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.domain.ad.entity.FreeWheelData
import com.garberia.domain.appvariant.AppVariant
import com.garberia.platform.impl.AbsRemoteConfigFirebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A null firebaseProjectName selects the default Firebase app and the unsuffixed preference keys.
 * A name selects the app registered under that name and preference keys ending in _name, so the
 * project "news" uses "pending_fetch_news".
 */
class RemoteConfigFirebase(private val firebaseProjectName: String? = null): AbsRemoteConfigFirebase() {

    /**
     * Resolved on first use, so a FirebaseApp registered under firebaseProjectName must exist by
     * then; Firebase.app throws when it does not.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        when (firebaseProjectName) {
            null -> Firebase.remoteConfig
            else -> Firebase.remoteConfig(Firebase.app(firebaseProjectName))
        }
    }
    /**
     * Passed to remoteConfigSettings as the fetch timeout, in seconds.
     */
    private val FETCH_TIMEOUT_SECONDS = 30L
    /**
     * Parse results are written only by parseJsonParams. Each stays null until its key is seen,
     * and it keeps its previous value if a later parse on this instance finds the key missing.
     */
    private var parsedBrightcoveBrandList: List<BrightcoveBrandImpl>? = null
    private var parsedStoreUrlsList: List<StoreUrlsImpl>? = null
    private var parsedMenuItemList: List<MenuItemImpl>? = null
    private var parsedBottomBarItemList: List<MenuItemImpl>? = null
    private var parsedShowList: List<ShowImpl>? = null
    private var parsedForceUpdate: ForceUpdateDataImpl? = null
    private var parsedSasData: SmartAdDataImpl? = null
    private var parsedOutbrainData: OutbrainDataImpl? = null
    private var parsedDailymotionDataImpl: DailymotionDataImpl? = null
    private var parsedEvdevioData: EvdevioDataImpl? = null
    private var parsedFreeWheelData: FreeWheelData? = null
    private var parsedAppVariantList: List<AppVariant>? = null
    /**
     * terminate sets this flag and each fetchMainRemoteConf clears it. Only the
     * setConfigSettingsAsync completion reads it, and it then drops the result so neither lambda
     * runs from that callback.
     */
    private var isTerminated: Boolean = false
    /**
     * Chosen once at construction: "tab" on tablets, "mob" otherwise. It prefixes the
     * device-specific keys, so a phone reads its menu from "mob_menu_items" and its Smart data
     * from "and_mob_sas_data". Reassigning it affects only the next parse and the getter error
     * messages.
     */
    var screenKey: String = when (ScreenTypeHelper.isTablet) {
        true -> "tab"
        false -> "mob"
    }

    /**
     * Takes effect only if the settings task has not completed yet; fetch and activate callbacks
     * already under way still call the lambdas.
     */
    override fun terminate() {
        isTerminated = true
    }

    /**
     * Must be called on the UI thread. Applies the fetch timeout, then hands off to
     * onSetConfSettingsSuccess; a failed settings task goes straight to onFailureLambda.
     */
    @UiThread
    override fun fetchMainRemoteConf(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        // Clears an earlier terminate so this new run can report its result.
        isTerminated = false
        val configSettings = remoteConfigSettings {
            fetchTimeoutInSeconds = FETCH_TIMEOUT_SECONDS
        }
        remoteConfig.setConfigSettingsAsync(configSettings).addOnCompleteListener { task ->
            if (isTerminated) return@addOnCompleteListener
            if (task.isSuccessful) {
                onSetConfSettingsSuccess(onSuccessLambda, onFailureLambda)
            } else {
                onFailureLambda()
            }
        }
    }

    /**
     * No-op: neither lambda is ever invoked, so a caller waiting on either one gets no callback.
     */
    @UiThread
    override fun fetchVariantRemoteConf(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        // Do nothing
    }

    /**
     * Every success path funnels through here into the same asynchronous parse done by
     * prepareAsync.
     */
    private fun prepareValuesAfterFetchSuccess(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        prepareAsync(onSuccessLambda, onFailureLambda)
    }

    /**
     * Picks the fetch strategy from the currently active config. Example: with cache_expiration
     * 3600 and no stale flag, a pending fetch is activated if one exists, values are prepared from
     * the active config, and a fetch with a one-hour minimum interval starts in the background. A
     * cache_expiration of 0, which is also what getLong returns for an absent key, forces a
     * blocking fetch.
     */
    private fun onSetConfSettingsSuccess(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        val cacheExpiration = getRemoteLong("cache_expiration")
        // The preference read yields a nullable Boolean, and only an explicit true counts; a value
        // never written behaves like false.
        val remoteConfStale = isRemoteConfStale()
        // No cache or stale config: wait for a fresh fetch before preparing values
        if (cacheExpiration == 0L || remoteConfStale == true) {
            doBlockingFetchFromService(remoteConfStale, onSuccessLambda, onFailureLambda)
        } else {
            // The background fetch starts before parsing. Parsing uses whatever is active now, and
            // the newly fetched values become visible only after a later activate.
            val prepareParsedValuesLambda = {
                doNonBlockingFetch(cacheExpiration)
                prepareValuesAfterFetchSuccess(onSuccessLambda, onFailureLambda)
            }
            // A fetch that completed in an earlier run is activated first, so this run parses the
            // newer values.
            if (hasPendingFetch() == true) {
                activateFetchAsync(prepareParsedValuesLambda, onFailureLambda)
            } else {
                prepareParsedValuesLambda()
            }
        }
    }

    /**
     * fetch(0) sets a zero minimum interval, so cached data is bypassed and the server is
     * contacted. On success the values are activated, the stale flag is cleared if it caused this
     * fetch, and parsing follows. A failed fetch or activation calls onFailureLambda and leaves
     * the stale flag set.
     */
    private fun doBlockingFetchFromService(configStale: Boolean?, onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        remoteConfig.fetch(0).addOnCompleteListener { task ->
            if (task.isSuccessful) activateFetchAsync({
                if(configStale == true) {
                    resetRemoteConfStale()
                }
                prepareValuesAfterFetchSuccess(onSuccessLambda, onFailureLambda)
            }, onFailureLambda)
            else onFailureLambda()
        }
    }

    /**
     * Fire-and-forget: cacheExpiration is the minimum interval in seconds, so a request within
     * that window is served from cache. Success only records that fetched values await activation;
     * failure is ignored, and nothing is activated here.
     */
    private fun doNonBlockingFetch(cacheExpiration: Long) {
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener { task ->
            if (task.isSuccessful) setPendingFetch(true)
        }
    }

    /**
     * Makes the fetched values active, runs onSuccessLambda, then clears the pending flag. On
     * failure the flag is left as it was, so a pending fetch is tried again on the next run.
     */
    private fun activateFetchAsync(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        remoteConfig.activate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                onSuccessLambda()
                setPendingFetch(false)
            } else onFailureLambda()
        }
    }

    /**
     * A named project writes only its suffixed key and leaves the unsuffixed key untouched.
     */
    private fun setPendingFetch(value: Boolean) {
        when(firebaseProjectName) {
            null -> DeviceDataModule.provideUserPreferencesGateway().saveBoolean("pending_fetch", value)
            else -> DeviceDataModule.provideUserPreferencesGateway().saveBoolean("pending_fetch_$firebaseProjectName", value)
        }
    }

    /**
     * For a named project, an unset suffixed key falls back to the shared one: project "news" with
     * no "pending_fetch_news" reads "pending_fetch". A null result counts as no pending fetch at
     * the call site.
     */
    private fun hasPendingFetch() = when(firebaseProjectName) {
        null -> DeviceDataModule.provideUserPreferencesGateway().readBoolean("pending_fetch")
        else -> DeviceDataModule.provideUserPreferencesGateway().readBoolean("pending_fetch_$firebaseProjectName")
            ?: DeviceDataModule.provideUserPreferencesGateway().readBoolean("pending_fetch")
    }

    /**
     * Writes only false, and only after a successful blocking fetch that the stale flag caused;
     * this class never writes true.
     */
    private fun resetRemoteConfStale() {
        when(firebaseProjectName) {
            null -> DeviceDataModule.provideUserPreferencesGateway().saveBoolean("conf_stale", false)
            else -> DeviceDataModule.provideUserPreferencesGateway().saveBoolean("conf_stale_$firebaseProjectName", false)
        }
    }

    /**
     * Same fallback as hasPendingFetch: the suffixed key first, then "conf_stale".
     */
    private fun isRemoteConfStale() = when(firebaseProjectName) {
        null -> DeviceDataModule.provideUserPreferencesGateway().readBoolean("conf_stale")
        else -> DeviceDataModule.provideUserPreferencesGateway().readBoolean("conf_stale_$firebaseProjectName")
            ?: DeviceDataModule.provideUserPreferencesGateway().readBoolean("conf_stale")
    }

    /**
     * Runs inside prepare on Dispatchers.Default. Each block replaces its field only when hasKey
     * finds the key. A parse call that throws skips the remaining blocks and reaches the caller as
     * onFailureLambda through prepareAsync.
     */
    @WorkerThread
    private fun parseJsonParams() {
        if (hasKey("brightcove_brands")) {
            parsedBrightcoveBrandList = BrightcoveBrandImpl.parseArray(getRemoteString("brightcove_brands"))
        } else Log.w(RemoteConfigFirebase::class.java.simpleName, "No brightcove_brands key found !")
        if (hasKey("shows_slider")) {
            parsedShowList = ShowImpl.parseArray(getRemoteString("shows_slider"))
        }
        // Device-specific keys are built from screenKey, for example "tab_menu_items" on a tablet.
        if (hasKey("${screenKey}_menu_items")) {
            parsedMenuItemList = MenuItemImpl.parseArray(getRemoteString("${screenKey}_menu_items"))
        }
        if (hasKey("${screenKey}_bottom_bar_items")) {
            parsedBottomBarItemList = MenuItemImpl.parseArray(getRemoteString("${screenKey}_bottom_bar_items"))
        }
        if (hasKey("and_force_update_versions")) {
            parsedForceUpdate =
                ForceUpdateDataImpl.parse(getRemoteString("and_force_update_versions"))
        }
        if (hasKey("and_${screenKey}_sas_data")) {
            parsedSasData = SmartAdDataImpl.parse(getRemoteString("and_${screenKey}_sas_data"))
        }
        if (hasKey("and_${screenKey}_outbrain_data")) {
            parsedOutbrainData =
                OutbrainDataImpl.parse(getRemoteString("and_${screenKey}_outbrain_data"))
        }
        if (hasKey("dailymotion_data")) {
            parsedDailymotionDataImpl =
                DailymotionDataImpl.parse(getRemoteString("dailymotion_data"))
        }
        // Has no hasKey check, so this field is reassigned on every parse from whatever getString
        // returns for the key.
        parsedEvdevioData = EvdevioDataImpl.parse(remoteConfig.getString("${screenKey}_evdevio"))
        // The storeUrls error message names this same key.
        if (hasKey(specificStoreUrlKey)) {
            parsedStoreUrlsList =
                StoreUrlsImpl.parseArray(getRemoteString(specificStoreUrlKey))
        }
        if (hasKey("${screenKey}_freewheel")) {
            parsedFreeWheelData =
                FreeWheelDataImpl.parse(remoteConfig.getString("${screenKey}_freewheel"))
        }
        if (hasKey("app_variants")) {
            parsedAppVariantList = AppVariantImpl.parseList(getRemoteString("app_variants"))
        }
    }

    /**
     * True when getAll reports a value for the key, which covers activated values and any defaults
     * set on this Remote Config instance.
     */
    override fun hasKey(key: String): Boolean {
        return remoteConfig.all.containsKey(key)
    }

    private fun getRemoteString(key: String): String {
        return remoteConfig.getString(key)
    }

    private fun getRemoteBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    private fun getRemoteLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    /**
     * Null until app_variants has been parsed at least once.
     */
    override val appVariants: List<AppVariant>? get() {
        return parsedAppVariantList
    }

    override fun hasAppVariants(): Boolean {
        val appVariants = this.appVariants
        return appVariants != null && appVariants.isNotEmpty()
    }

    /**
     * True when at least one parsed variant has enabled set: [disabled, enabled] gives true, while
     * an empty or null list gives false.
     */
    override fun hasEnabledAppVariants(): Boolean {
        val appVariants = this.appVariants
        return appVariants != null && appVariants.isNotEmpty() && appVariants.firstOrNull { it.enabled } != null
    }

    /**
     * No-op: the variant is not stored, and appVariants keeps returning the parsed list.
     */
    override fun setAppVariant(appVariant: AppVariant) {
        // Do nothing
    }

    /**
     * Each call launches on a new scope tied to no lifecycle, so terminate does not stop it. An
     * exception thrown by onSuccessLambda itself is also caught here and leads to onFailureLambda.
     */
    override fun prepareAsync(onSuccessLambda: () -> Unit, onFailureLambda: () -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                prepare()
                onPrepareSuccess(onSuccessLambda)
            } catch (e: Exception) {
                onPrepareFailure(onFailureLambda)
            }
        }
    }

    /**
     * Switches to Dispatchers.Main, so both callbacks run on the UI thread that
     * fetchMainRemoteConf is expected to be called from.
     */
    private suspend fun onPrepareSuccess(onSuccessLambda: () -> Unit) = withContext(Dispatchers.Main) {
        onSuccessLambda()
    }

    private suspend fun onPrepareFailure(onFailureLambda: () -> Unit) = withContext(Dispatchers.Main) {
        onFailureLambda()
    }

    @WorkerThread
    private fun prepare() {
        parseJsonParams()
    }

    override val videoAudienceData: EvdevioDataImpl? get() {
        return parsedEvdevioData
    }

    /**
     * The string getters from here on read the active config at each access with no caching, so
     * they reflect a new activate at once, unlike the parsed fields.
     */
    override val legalNoticeUrl: String get() {
        return getRemoteString("legal_notice_url")
    }

    override val contactPageUrl: String get() {
        return getRemoteString("contact_page_url")
    }

    override val shareSmartLink: String get() {
        return getRemoteString("share_smart_link")
    }

    /**
     * Returns the first store-URL entry whose brand matches exactly; null when none matches or the
     * list was never parsed.
     */
    override fun getExternalUrl(brand: String): String? {
        return parsedStoreUrlsList?.firstOrNull { it.brand == brand }?.externalUrl
    }

    /**
     * Same lookup as getExternalUrl, returning the local URL instead.
     */
    override fun getLocalUrl(brand: String): String? {
        return parsedStoreUrlsList?.firstOrNull { it.brand == brand }?.localUrl
    }

    override val apiToken: String get() {
        return getRemoteString("api_token")
    }

    override val apiClient: String get() {
        return getRemoteString("api_client")
    }

    override val prodApiUrl: String get() {
        return getRemoteString("api_url_prod")
    }

    override val preprodApiUrl: String get() {
        return getRemoteString("api_url_preprod")
    }

    override val prodCleoApiUrl: String get() {
        return getRemoteString("api_url_prod_cleo")
    }

    override val stagingCleoApiUrl: String get() {
        return getRemoteString("api_url_staging_cleo")
    }

    override val testingCleoApiUrl: String get() {
        return getRemoteString("api_url_testing_cleo")
    }

    override val recetteApiUrl: String get() {
        return getRemoteString("api_url_recette")
    }

    override val directStudioUrl: String get() {
        return getRemoteString("direct_studio_url")
    }

    override val brandWebUrl: String get() {
        return getRemoteString("brand_web_url")
    }

    override val apiDynamicHomeUrl: String get() {
        return getRemoteString("api_url_dynamic_home")
    }

    override val apiArticleListUrl: String get() {
        return getRemoteString("api_url_articles_list")
    }

    override val apiPodcastListUrl: String get() {
        return getRemoteString("api_url_podcasts")
    }

    override val apiProgramListUrl: String get() {
        return getRemoteString("api_url_programs")
    }

    override val apiArticleUrl: String get() {
        return getRemoteString("api_url_article")
    }

    override val apiVideoUrl: String get() {
        return getRemoteString("api_url_video")
    }

    override val apiVideoListUrl: String get() {
        return getRemoteString("api_url_videos_list")
    }

    override val apiLastVideosUrl: String get() {
        return getRemoteString("api_url_last_videos")
    }

    override val apiLiveUrl: String get() {
        return getRemoteString("api_url_live")
    }

    override val apiUrlLiveUrl: String get() {
        return getRemoteString("api_url_live_url")
    }

    override val apiFrequenciesUrl: String get() {
        return getRemoteString("api_url_frequencies")
    }

    override val apiPollGetAnswersUrl: String get() {
        return getRemoteString("api_url_get_poll_answers")
    }

    override val apiPollPostAnswersUrl: String get() {
        return getRemoteString("api_url_post_poll_answers")
    }

    override val apiShowListUrl: String get() {
        return  getRemoteString("api_url_shows")
    }

    override val apiKey: String get() {
        return getRemoteString("api_key")
    }

    /**
     * Gated by enable_smartad, which is read live: while the flag is false this returns null even
     * when Smart data was parsed. sasSiteId and the prebid getters below have no such gate.
     */
    override val sasReplayTarget: String? get() {
        return if (isSmartAdEnabled) {
            parsedSasData?.replayTarget
        } else null
    }

    override val sasSiteId: Int? get() {
        return parsedSasData?.siteId
    }

    override val prebidAccountId: String? get() {
        return parsedSasData?.prebidAccountId
    }

    override val prebidInterstitialConfigId: String? get() {
        return parsedSasData?.prebidInterstitialConfigId
    }

    override val prebidInterstitialUnitId: String? get() {
        return parsedSasData?.prebidInterstitialUnitId
    }

    /**
     * Same enable_smartad gate as sasReplayTarget.
     */
    override val sasSplashscreenFormatId: Int? get() {
        return if (isSmartAdEnabled) {
            parsedSasData?.splashScreenFormatId
        } else null
    }

    override val homeSasPageId: Int? get() {
        return if (isSmartAdEnabled) {
            parsedSasData?.homePageId
        } else null
    }

    override val forceUpdate: ForceUpdateDataImpl? get() {
        return parsedForceUpdate
    }

    /**
     * Gated by enable_outbrain; outbrainArticleWidgetId and isOutbrainEnabledOnArticle read the
     * parsed data without that gate.
     */
    override val outbrainData: OutbrainDataImpl? get() {
        return if (isOutbrainEnabled) parsedOutbrainData else null
    }

    override val outbrainArticleWidgetId: String? get() {
        return parsedOutbrainData?.articleWidgetId
    }

    override val isOutbrainEnabledOnArticle: Boolean get() {
        // False when no Outbrain data has been parsed or when its flag is unset.
        return parsedOutbrainData?.enableArticleRecommendations ?: false
    }

    override val dailymotionData: DailymotionDataImpl? get() {
        return parsedDailymotionDataImpl
    }

    override val freeWheelData: FreeWheelData? get() {
        return parsedFreeWheelData
    }

    /**
     * Feature and SDK switches: each reads its boolean from the active config at every access.
     */
    override val isXitiEnabled: Boolean get() {
        return getRemoteBoolean("enable_xiti")
    }

    override val isMelsadexEnabled: Boolean get() {
        return getRemoteBoolean("enable_melsadex")
    }

    override val isSmartAdEnabled: Boolean get() {
        return getRemoteBoolean("enable_smartad")
    }

    override val isOutbrainEnabled: Boolean get() {
        return getRemoteBoolean("enable_outbrain")
    }

    override val isOneNextEnabled: Boolean get() {
        return getRemoteBoolean("enable_one_next")
    }

    override val isBatchEnabled: Boolean get() {
        return getRemoteBoolean("enable_batch")
    }

    override val isAdjustEnabled: Boolean get() {
        return getRemoteBoolean("enable_adjust")
    }

    override val isFreeWheelEnabled: Boolean get() {
        return getRemoteBoolean("enable_freewheel")
    }

    override val isVideoAutoPlayEnabled: Boolean get() {
        return getRemoteBoolean("enable_video_autoplay")
    }

    override val isPodcastFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_podcasts")
    }

    override val isEnrichedShowsFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_enriched_shows")
    }

    override val isRadioFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_radio")
    }

    override val isLiveAudioFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_live_audio")
    }

    override val isLiveVideoFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_live_video")
    }

    override val isDailymotionLiveVideoFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_live_daily_motion")
    }

    override val isVerticalLiveFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_vertical_live")
    }

    override val isReplayFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_replay")
    }

    override val isCustomNotificationSoundFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_custom_notification_sound")
    }

    override val isVodPrerollFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_preroll_vod")
    }

    override val isLivePrerollFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_preroll_live")
    }

    override val isRadioPrerollFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_preroll_radio")
    }

    override val isVerticalLivePrerollFeatureEnabled: Boolean get() {
        return getRemoteBoolean("enable_feature_preroll_vertical_live")
    }

    override val isOnBoardingVerticalLiveEnabled: Boolean get() {
        return getRemoteBoolean("enable_on_boarding_vertical_live")
    }

    override val isOnBoardingHomeLiveButtonEnabled: Boolean get() {
        return getRemoteBoolean("enable_on_boarding_home_live_button")
    }

    override val isAdmaxMediationEnabled: Boolean get() {
        return getRemoteBoolean("enable_admax_mediation")
    }

    override val isAdmobFallbackEnabled: Boolean get() {
        return getRemoteBoolean("enable_admob_fallback")
    }

    override val isInterstitialEnabled: Boolean get() {
        return getRemoteBoolean("enable_interstitial")
    }

    override val isPushSettingsScreenEnabled: Boolean get() {
        return getRemoteBoolean("enable_push_settings_screen")
    }

    override val isHomeLiveButtonEnabled: Boolean get() {
        return getRemoteBoolean("enable_home_live_btn")
    }

    override val isLocationPermissionDisabled: Boolean get() {
        return getRemoteBoolean("disable_location_permission")
    }

    /**
     * Returned as read from the active config, with no unit conversion.
     */
    override val radioPrerollTimeInSeconds: Long get() {
        return getRemoteLong("preroll_radio_time_value")
    }

    /**
     * Throws instead of returning null when brightcove_brands has not been parsed. Callers must
     * check hasKey first, and parsing must also have finished, because hasKey can already be true
     * before prepare runs.
     */
    override val brightcoveBrands: List<BrightcoveBrandImpl> get() {
        if (parsedBrightcoveBrandList != null) return parsedBrightcoveBrandList!!
        else throw IllegalStateException("Key brightcove_brands must be checked before call!")
    }

    override val brightcoveBrandId: Long get() {
        return getRemoteLong("brightcove_brand_id")
    }

    override val twitterAccount: String get() {
        return getRemoteString("twitter_account")
    }

    /**
     * Same contract as brightcoveBrands, applied to the store URL key.
     */
    override val storeUrls: List<StoreUrlsImpl> get() {
        if (parsedStoreUrlsList != null) return parsedStoreUrlsList!!
        else throw IllegalStateException("Key ${specificStoreUrlKey} must be checked before call!")
    }

    /**
     * Same contract; on a tablet the message names tab_menu_items.
     */
    override val menuItems: List<MenuItemImpl> get() {
        if (parsedMenuItemList != null) return parsedMenuItemList!!
        else throw IllegalStateException("Key ${screenKey}_menu_items must be checked before call!")
    }

    override val bottomBarItems: List<MenuItemImpl> get() {
        if (parsedBottomBarItemList != null) return parsedBottomBarItemList!!
        else throw IllegalStateException("Key ${screenKey}_bottom_bar_items must be checked before call!")
    }


    /**
     * Nullable, unlike menuItems: a missing shows_slider simply yields null.
     */
    override val remoteConfigShows: List<ShowImpl>? get() {
        return parsedShowList
    }

    /**
     * The whole Smart data object is gated by enable_smartad, like sasHomeTarget below, while
     * sasUrl is not gated.
     */
    override val sasData: SmartAdDataImpl? get() {
        return if (isSmartAdEnabled) parsedSasData else null
    }

    override val sasUrl: String? get() {
        return parsedSasData?.sasUrl
    }

    override val sasHomeTarget: String? get() {
        return if (isSmartAdEnabled) {
            parsedSasData?.homeTarget
        } else {
            null
        }
    }

    /**
     * Embed switches. Most of their keys carry an android_ prefix, but the loto and sora flags
     * read unprefixed keys.
     */
    override val isInstagramEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_instagram_enabled")
    }

    override val isTwitterEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_twitter_enabled")
    }

    override val isTmzEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_tmz_enabled")
    }

    override val isOpenStreetMapEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_openstreetmap_enabled")
    }

    override val isSpotifyEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_spotify_enabled")
    }

    override val isLotoEmbedEnabled: Boolean get() {
        return getRemoteBoolean("embed_loto_enabled")
    }

    override val isSoraEmbedEnabled: Boolean get() {
        return getRemoteBoolean("embed_sora_enabled")
    }

    override val isGoogleMapsEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_googlemaps_enabled")
    }

    override val isGoogleSpreadSheetEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_googlespreadsheet_enabled")
    }

    override val isFacebookEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_facebook_enabled")
    }

    override val isWazeEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_waze_enabled")
    }

    override val isYoutubeEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_youtube_enabled")
    }

    override val isDailyMotionEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_dailymotion_enabled")
    }

    override val isVimeoEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_vimeo_enabled")
    }

    override val isPlayBuzzEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_playbuzz_enabled")
    }

    override val isGiphyEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_giphy_enabled")
    }

    override val isQualifioEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_qualifio_enabled")
    }

    override val isSoundCloudEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_soundcloud_enabled")
    }

    override val isJuxtaposeEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_juxtapose_enabled")
    }

    override val isStoryMapEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_storymap_enabled")
    }

    override val isDataWrapperEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_datawrapper_enabled")
    }

    override val isFlourishEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_flourish_enabled")
    }

    override val isYouscribeEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_youscribe_enabled")
    }

    override val isSlideShareEmbedEnabled: Boolean get() {
        return getRemoteBoolean("android_embed_slideshare_enabled")
    }
}
