/*
 * Supplies the app's configuration through the ConfigGateway contract, mostly by reading booleans,
 * strings, integers and float ratios from the app resources, or by returning resource IDs for
 * callers to resolve. A few values also pull from the remote config gateway that WebDataModule
 * provides on every call: the API base URL, the engagement flag and the video ad bundles.
 * getApiUrl uses the stored API environment only when the env-switch resource flag is on, then
 * adds the client and an optional token. The mini player style bundle is built once and cached in
 * the only mutable field. updateApplicationHolder fills a settings row for a brand name, and
 * brandNames lists every Brand entry.
 */
package com.garberia.app.legacy.application

import android.content.Context
import android.os.Bundle
import android.util.TypedValue

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.audio.controller.MiniPlayerHelper
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.recycler.holder.SettingsApplicationHolder
import com.garberia.domain.ad.entity.FreeWheelData

import java.util.ArrayList

/**
 * Apart from the cached mini player bundle, no member keeps state: each getter or method reads
 * resources, preferences or the remote gateway again on every call, so changed values show up
 * without rebuilding this object.
 */
class ConfigGatewayImpl : ConfigGateway() {

    /**
     * Null until the first getMiniPlayerStyleBundle call and never cleared afterwards, so the
     * bundle and the Context it captured live as long as this instance.
     */
    private var _miniPlayerStyleBundle: MiniPlayerHelper.MiniPlayerStyleBundle? = null

    /**
     * Returns the string resource ID, not the string itself; callers resolve it with a Context.
     */
    @get:StringRes
    override val outbrainPartnerKey: Int get() {
        return R.string.outbrain_partner_key
    }

    @get:StringRes
    override val batchApiKey: Int get() {
        return R.string.batch_api_key
    }

    @get:StringRes
    override val brightcoveAnalyticsPrefix: Int get() {
        return R.string.brightcove_analytics_prefix
    }

    /**
     * A color resource ID, not a color int; resolve it with ContextCompat.getColor as
     * getMiniPlayerStyleBundle does.
     */
    @get:ColorRes
    override val customTabsToolbarColor: Int get() {
        return R.color.primary
    }

    /**
     * Read from resources at call time, so any resource qualifier or build variant that overrides
     * this bool decides the result.
     */
    override fun isTestFeaturesProviderEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_test_features_provider_enabled)
    }

    override fun isAdjustSandboxEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_adjust_sandbox_enabled)
    }

    override fun isApiEnvSwitchEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_api_env_switch_enabled)
    }

    /**
     * Both the resource flag and the remote flag must be true; when the resource flag is false, &&
     * short-circuits and the remote gateway is not consulted at all.
     */
    override fun isBatchEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_engagement_enabled) &&
                WebDataModule.provideRemoteConfigGateway().isBatchEnabled
    }

    override fun getApiUrl(context: Context): String {

        // With the env switch off, the stored environment preference is ignored and the production
        // URL is always used.
        val baseUrl: String = if (isApiEnvSwitchEnabled(context)) {
            // Defaults to the "Production" label when nothing is stored. Labels must match one of
            // these strings exactly; any other value falls back to the production URL, the same as
            // "Production".
            when (PreferencesHelperImpl.getApiEnvironment(context, "Production")) {
                "Pré-production" -> WebDataModule.provideRemoteConfigGateway().preprodApiUrl
                "Production" -> WebDataModule.provideRemoteConfigGateway().prodApiUrl
                "Recette" -> WebDataModule.provideRemoteConfigGateway().recetteApiUrl
                "Production CLEO" -> WebDataModule.provideRemoteConfigGateway().prodCleoApiUrl
                "Staging CLEO" -> WebDataModule.provideRemoteConfigGateway().stagingCleoApiUrl
                "Testing CLEO" -> WebDataModule.provideRemoteConfigGateway().testingCleoApiUrl
                else -> WebDataModule.provideRemoteConfigGateway().prodApiUrl
            }
        } else {
            WebDataModule.provideRemoteConfigGateway().prodApiUrl
        }

        // Client and token come from the remote config on each call, so a remote update changes
        // the next URL built.
        val client = WebDataModule.provideRemoteConfigGateway().apiClient
        val token = WebDataModule.provideRemoteConfigGateway().apiToken
        // The parts are joined with no separator of their own, so baseUrl must already end with
        // one. For base B and client C, an empty token gives "BC/" and a token T gives "BC/T/". A
        // trailing slash is always present.
        return if (token.isEmpty()) {
            "$baseUrl$client/"
        } else {
            "$baseUrl$client/$token/"
        }
    }

    @DrawableRes
    override fun getLiveArticleDrawableByBrandKey(brand: String): Int {
        // An exact, case-sensitive match on the whole key, including its prefix and space. Any
        // other key returns 0, which is not a valid drawable ID, so callers must check for 0
        // before loading an image.
        return when (brand) {
            "live bfmtv" -> R.drawable.live_image_article_bfmtv
            "live bfmparis" -> R.drawable.live_image_article_bfmparis
            "live bfmvar" -> R.drawable.live_image_article_bfmvar
            "live bfmlille" -> R.drawable.live_image_article_bfmlille
            "live bfmlittoral" -> R.drawable.live_image_article_bfmlittoral
            "live bfmdicialpes", "live bfmdiciprovence" -> {
                // Two different keys map to the same drawable.
                R.drawable.live_image_article_bfmdici
            }

            "live bfmmarseille" -> R.drawable.live_image_article_bfmmarseille
            "live bfmcotedazur" -> R.drawable.live_image_article_bfmcotedazur
            "live bfmlyon" -> R.drawable.live_image_article_bfmlyon
            "live bfmbusiness" -> R.drawable.live_image_article_bfmbusiness
            else -> 0
        }
    }

    /**
     * A fixed key, independent of any Context or resource qualifier.
     */
    override val appBrand: String get() {
        return "bfmmarseille"
    }

    /**
     * Like the other Context-taking flags here, this resolves the bool through the given context's
     * resources, so that context's configuration applies.
     */
    override fun useAudioProgramTitleInLiveScreen(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.use_audio_program_title_in_live)
    }

    override fun isContentTitleEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.dh_is_block_title_display_enabled)
    }

    override fun useBigImageForDynamicHomeArticleEvent(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.item_dh_article_event_to_big_image)
    }

    override fun useDefaultForDynamicHomeArticleEvent(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.use_default_for_dynamic_home_article_event)
    }

    override fun useEventAsFirstArticleInList(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.item_list_articles_first_to_event)
    }

    override fun useEventAsFirstVideoInList(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.item_list_videos_first_to_event)
    }

    override fun isArticleSectionEnabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_article_section_enabled)
    }

    override fun isSquareDisplayedAfterArticleTitle(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_square_displayed_after_article_title)
    }

    override fun getArticleDefaultImageRatio(context: Context): Float {
        // resolveRefs is true, so a dimen that points to another resource is followed to its final
        // value. TypedValue.float reinterprets the raw data bits as a float, so the resource must
        // be declared as a float-typed item. A standard dimension with a unit would yield a
        // meaningless number.
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.article_default_image_ratio, outValue, true)
        return outValue.float
    }

    /**
     * Same float-item lookup as the default ratio, reading a separate resource so big images can
     * use their own ratio.
     */
    override fun getArticleBigImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.article_big_image_ratio, outValue, true)
        return outValue.float
    }

    override fun getArticleEventImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.article_event_image_ratio, outValue, true)
        return outValue.float
    }

    override fun getArticleNewsFeedImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.article_news_feed_image_ratio, outValue, true)
        return outValue.float
    }

    /**
     * The ratio methods from here to getVideoRatio share the same pattern: they allocate a fresh
     * TypedValue on each call and read the raw float.
     */
    override fun getReplayImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.replay_image_ratio, outValue, true)
        return outValue.float
    }

    override fun getSliderItemImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.slider_item_image_ratio, outValue, true)
        return outValue.float
    }

    override fun getLiveItemImageRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.live_player_item_image_ratio, outValue, true)
        return outValue.float
    }

    /**
     * Same float-item lookup, used for the video ratio.
     */
    override fun getVideoRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.video_ratio, outValue, true)
        return outValue.float
    }

    override fun isVideoInformationBelowPlayer(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.video_page_video_information_below_player)
    }

    override fun isVideoInformationInList(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.video_page_video_information_in_list)
    }

    /**
     * These notification and podcast flags are plain resource bools with no remote override,
     * unlike isBatchEnabled.
     */
    override fun isPodcastNotificationMiniPlayerRedirectionEnabled(context: Context): Boolean {
        return context.resources
            .getBoolean(R.bool.is_podcast_notif_mini_player_redirection_enabled)
    }

    override fun isLiveNotificationMiniPlayerRedirectionEnabled(context: Context): Boolean {
        return context.resources
            .getBoolean(R.bool.is_live_notif_mini_player_redirection_enabled)
    }

    override fun isPodcastHeaderSummaryExpansionEnabled(context: Context): Boolean {
        return context.resources
            .getBoolean(R.bool.is_podcast_header_summary_expansion_enabled)
    }

    /**
     * Reads through AbsApplication.appInstance instead of a caller Context, so the value follows
     * the application context's configuration rather than an activity's.
     */
    override fun mustShowLogoOverLivePageTitle(): Boolean {
        return AbsApplication.appInstance.resources
            .getBoolean(R.bool.show_logo_over_live_page_title)
    }

    override fun mustShowLogoOverDualPaneTitle(): Boolean {
        return AbsApplication.appInstance.resources
            .getBoolean(R.bool.show_logo_over_dual_pane_title)
    }

    /**
     * Plain resource strings; their meaning is defined only by whoever consumes them.
     */
    override fun getOneNextSerial(context: Context): String {
        return context.resources.getString(R.string.one_next_serial)
    }

    override fun getLiveAudioTopSliderType(context: Context): String {
        return context.resources.getString(R.string.live_audio_slider_type)
    }

    /**
     * Builds the shared ad keys first, then adds the live "site_id". If the remote free-wheel data
     * is null, the key is still present with a null value.
     */
    override fun getVideoLiveAdConfBundle(context: Context): Bundle {
        val bundle: Bundle = getVideoCommonAdConfBundle(context)
        val freeWheelData: FreeWheelData? = WebDataModule.provideRemoteConfigGateway().freeWheelData
        bundle.putString("site_id", freeWheelData?.liveSiteId)
        return bundle
    }

    /**
     * Same as the live bundle except that "site_id" takes the VOD site ID.
     */
    override fun getVideoVodAdConfBundle(context: Context): Bundle {
        val bundle: Bundle = getVideoCommonAdConfBundle(context)
        val freeWheelData: FreeWheelData? = WebDataModule.provideRemoteConfigGateway().freeWheelData
        bundle.putString("site_id", freeWheelData?.vodSiteId)
        return bundle
    }

    /**
     * Returns a new Bundle on each call, so callers that add keys, as the live and VOD variants
     * do, never affect each other.
     */
    override fun getVideoCommonAdConfBundle(context: Context): Bundle {
        val bundle = Bundle()
        val freeWheelData: FreeWheelData? = WebDataModule.provideRemoteConfigGateway().freeWheelData
        // Each value is read from a fresh provideRemoteConfigGateway() call. When freeWheelData is
        // null, the string keys hold null.
        bundle.putString("url", freeWheelData?.url)
        // A Bundle int cannot be null, so a missing network ID is stored as 0.
        bundle.putInt("network_id", WebDataModule.provideRemoteConfigGateway().freeWheelData?.networkId ?: 0)
        bundle.putString("profile", WebDataModule.provideRemoteConfigGateway().freeWheelData?.profile)
        bundle.putString("custom_id", WebDataModule.provideRemoteConfigGateway().freeWheelData?.customId)
        return bundle
    }

    override fun useImageRoundedCornerForPodcasts(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.use_rounded_corner_podcasts)
    }

    override fun useImageRoundedCornerForImageArticles(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.use_rounded_corner_articles)
    }

    override fun useGridModeOnAllLists(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.force_grid_mode_on_all_lists)
    }

    override fun useBigImage(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.force_big_image_on_all_lists)
    }

    override fun getLiveDeeplinkFeatureId(context: Context): String {
        return context.resources.getString(R.string.live_deeplink_feature_id)
    }

    override fun getXitiSiteId(context: Context): String {
        return context.resources.getString(R.string.xiti_site_id)
    }

    override fun isArticlePublicationDateVisible(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_article_publication_date_visible)
    }

    override fun isArticleDurationVisible(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_article_duration_visible)
    }

    /**
     * The resource holds milliseconds as an Int; it is widened to Long without conversion, so 3000
     * in resources means a 3000 ms timeout.
     */
    override fun getInterstitialTimeout(context: Context): Long {
        return context.resources.getInteger(R.integer.config_interstitial_load_timeout_ms).toLong()
    }

    /**
     * The mini player getters from here return resource IDs (color, string, drawable, style).
     * getMiniPlayerStyleBundle resolves the colors and the title string but passes the drawable
     * and style IDs through unchanged.
     */
    @get:ColorRes
    override val miniPlayerBackgroundColor: Int get() {
        return R.color.mini_player_background_color
    }

    @get:ColorRes
    override val miniPlayerTitleColor: Int get() {
        return R.color.mini_player_title_text_color
    }

    /**
     * Returns the same string resource as notificationLiveTitle, so the mini player title and the
     * notification title share one text.
     */
    @StringRes
    override fun geMiniPlayerLiveTitle(): Int {
        return R.string.mini_player_live_title
    }

    @get:ColorRes
    override val miniPlayerContentColor: Int get() {
        return R.color.mini_player_content_color
    }

    @get:DrawableRes
    override val playerButtonsButtonsBackground: Int get() {
        return R.drawable.audio_controller_playback_buttons_background
    }

    @get:DrawableRes
    override val playerImagePlaceHolder: Int get() {
        return R.drawable.placeholder_logo_dark_square
    }

    @get:StringRes
    override val notificationLiveTitle: Int get() {
        return R.string.mini_player_live_title
    }

    @get:StyleRes
    override val miniPlayerLiveTitleStyle: Int get() {
        return R.style.AudioMiniPlayerLiveTitleFont
    }

    @StyleRes
    override fun getMiniPlayerLiveProgramTitleStyle(): Int {
        return R.style.AudioMiniPlayerLiveProgramTitleFont
    }

    @StyleRes
    override fun getMiniPlayerPodcastProgramStyle(): Int {
        return R.style.AudioMiniPlayerPodcastProgramFont
    }

    @get:DrawableRes
    override val batchNotificationIcon: Int get() {
        return R.drawable.ic_notif
    }

    @get:ColorRes
    override val batchNotificationColor: Int get() {
        return R.color.push_notification_icon_color
    }

    /**
     * Float-item ratio like the image ratios; used by this gateway for the dual-pane split.
     */
    override fun getDualPaneSplitRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.dual_pane_split_ratio, outValue, true)
        return outValue.float
    }

    /**
     * Takes no Context and reads through the application instance, unlike the podcast split ratio,
     * which uses the caller's context.
     */
    override fun getShowPageSplitRatio(): Float {
        val outValue = TypedValue()
        AbsApplication.appInstance.resources
            .getValue(R.dimen.show_page_dual_pane_ratio, outValue, true)
        return outValue.float
    }

    override fun getPodcastPageSplitRatio(context: Context): Float {
        val outValue = TypedValue()
        context.resources.getValue(R.dimen.podcast_page_dual_pane_ratio, outValue, true)
        return outValue.float
    }

    /**
     * The first call creates the bundle; every later call returns that same object, whatever
     * Context is passed.
     */
    override fun getMiniPlayerStyleBundle(context: Context): MiniPlayerHelper.MiniPlayerStyleBundle {

        // A plain null check with no locking.
        if (_miniPlayerStyleBundle == null) {
            // The anonymous object captures the first call's context. Colors and the title string
            // are resolved again through that context each time a method runs, so only the
            // resource IDs are fixed, not the resolved values.
            _miniPlayerStyleBundle = object : MiniPlayerHelper.MiniPlayerStyleBundle {

                // The colors go through ContextCompat.getColor, so these methods return ARGB color
                // ints, not resource IDs.
                override fun backgroundColor(): Int =
                    ContextCompat.getColor(context, miniPlayerBackgroundColor)

                override fun liveTitleText(): String =
                    context.getString(geMiniPlayerLiveTitle())

                override fun contentColor(): Int =
                    ContextCompat.getColor(context, miniPlayerContentColor)

                // Returns the raw drawable resource ID, unresolved, unlike the color methods
                // above.
                override fun playbackButtonsBackground(): Int =
                    playerButtonsButtonsBackground

                override fun imagePlaceHolder(): Int =
                    playerImagePlaceHolder

                override fun titleTextColor(): Int =
                    ContextCompat.getColor(context, miniPlayerTitleColor)

                // Style methods return StyleRes IDs for callers to apply as text appearances.
                override fun liveTitleStyle(): Int =
                    miniPlayerLiveTitleStyle

                override fun liveProgramStyle(): Int =
                    getMiniPlayerLiveProgramTitleStyle()

                override fun podcastProgramStyle(): Int =
                    getMiniPlayerPodcastProgramStyle()
            }
        }

        // Always non-null here, because the branch above assigns the field whenever it was null.
        return _miniPlayerStyleBundle as MiniPlayerHelper.MiniPlayerStyleBundle
    }

    /**
     * Sets the name, description and image for the row that matches brandName. A name matching no
     * Brand entry leaves the holder's views as they were. isSelected does not change what is set
     * here.
     */
    override fun updateApplicationHolder(
        holder: SettingsApplicationHolder,
        brandName: String, isSelected: Boolean
    ) {
        // Each branch compares against a Brand entry's brandName at runtime, and the first match
        // wins. Two entries sharing a brandName would make the later branch unreachable.
        when (brandName) {
            Brand.BFMTV.brandName -> {
                holder.name.setText(R.string.settings_bfmtv)
                holder.description.setText(R.string.settings_bfmtv_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmtv)
            }

            Brand.BFMBusiness.brandName -> {
                holder.name.setText(R.string.settings_bfm_business)
                holder.description.setText(R.string.settings_bfm_business_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmbusiness)
                // Only this branch changes the image container padding; the other branches leave
                // whatever padding the container already has, for example from an earlier bind of
                // the same holder.
                val horizontalMargin: Int = DimensionHelper.getDimensionPixelSize(
                    holder.image.context,
                    R.dimen.settings_application_item_image_padding
                )
                // The same pixel value is applied to all four sides, so the image is inset evenly
                // within its container.
                holder.imageContainer.setPadding(
                    horizontalMargin, horizontalMargin,
                    horizontalMargin, horizontalMargin
                )
            }

            Brand.BFMParis.brandName -> {
                holder.name.setText(R.string.settings_bfm_paris)
                holder.description.setText(R.string.settings_bfm_paris_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmparis)
            }

            Brand.RMC.brandName -> {
                holder.name.setText(R.string.settings_rmc)
                holder.description.setText(R.string.settings_rmc_description)
                holder.image.setImageResource(R.drawable.ic_settings_rmc)
            }

            Brand.RMCSport.brandName -> {
                holder.name.setText(R.string.settings_rmc_sport)
                holder.description.setText(R.string.settings_rmc_sport_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_rmcsport)
            }

            Brand.ZeroUnNet.brandName -> {
                holder.name.setText(R.string.settings_zerounnet)
                holder.description.setText(R.string.settings_zerounnet_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_01net)
            }

            Brand.HeartAttack.brandName -> {
                holder.name.setText(R.string.settings_heart_attack)
                holder.description.setText(R.string.settings_heart_attack_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_stayingalive)
            }

            Brand.BFMLyon.brandName -> {
                holder.name.setText(R.string.settings_bfm_lyon)
                holder.description.setText(R.string.settings_bfm_lyon_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmlyon)
            }

            Brand.BFMLille.brandName -> {
                holder.name.setText(R.string.settings_bfm_lille)
                holder.description.setText(R.string.settings_bfm_lille_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmlille)
            }

            Brand.BFMGrandLittoral.brandName -> {
                holder.name.setText(R.string.settings_bfm_littoral)
                holder.description.setText(R.string.settings_bfm_littoral_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmlittoral)
            }

            Brand.BFMDici.brandName -> {
                holder.name.setText(R.string.settings_bfm_dici)
                holder.description.setText(R.string.settings_bfm_dici_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmdici)
            }

            Brand.BFMMarseille.brandName -> {
                holder.name.setText(R.string.settings_bfm_marseille)
                holder.description.setText(R.string.settings_bfm_marseille_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmmarseille)
            }

            Brand.BFMVar.brandName -> {
                holder.name.setText(R.string.settings_bfm_var)
                holder.description.setText(R.string.settings_bfm_var_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmvar)
            }

            Brand.BFMCotedazur.brandName -> {
                holder.name.setText(R.string.settings_bfm_cotedazur)
                holder.description.setText(R.string.settings_bfm_cotedazur_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_bfmcotedazur)
            }

            Brand.RMCBFMPlay.brandName -> {
                holder.name.setText(R.string.settings_rmc_bfm_play)
                holder.description.setText(R.string.settings_rmc_bfm_play_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_rmc_bfm_play)
            }

            Brand.ZoneTurf.brandName -> {
                holder.name.setText(R.string.settings_zone_turf)
                holder.description.setText(R.string.settings_zone_turf_description)
                holder.image
                    .setImageResource(R.drawable.ic_settings_zoneturf)
            }
        }
    }

    /**
     * Builds a new list on each access, in Brand.entries declaration order, so changes a caller
     * makes to the returned list do not affect later calls.
     */
    override val brandNames: ArrayList<String> get() {
        val result = ArrayList<String>()
        for (b in Brand.entries) {
            result.add(b.brandName)
        }
        return result
    }
}
