/*
 * Declares the brand-specific configuration contract that each subclass fills in. It covers
 * resource ids for analytics, notifications, the mini player and custom tabs, plus per-context
 * image ratios, layout switches, ad configuration bundles and the API URL. The annotated members
 * return Android resource ids rather than resolved values, so callers resolve them against a
 * Context. The companion holds brand-independent constants shared by every subclass: environment
 * labels, the session cookie domain pattern and the refresh period. A few concrete methods derive
 * their answer from the screen type or a feature flag, and they behave the same for every brand.
 */
package com.garberia.app.legacy.application

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.garberia.app.legacy.audio.controller.MiniPlayerHelper
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.recycler.holder.SettingsApplicationHolder

import java.util.ArrayList

/**
 * Stable layer for configuration based on brands.
 */
abstract class ConfigGateway {

    /**
     * Each entry carries a lowercase identifier in brandName that differs from the constant's own
     * name in case and sometimes in wording, so any comparison against string keys must use
     * brandName rather than name.
     */
    enum class Brand(val brandName: String) {
        BFMTV("bfmtv"),
        BFMBusiness("bfmbusiness"),
        BFMParis("bfmparis"),
        BFMLyon("bfmlyon"),
        BFMLille("bfmlille"),
        BFMGrandLittoral("bfmgrandlittoral"),
        BFMDici("bfmdici"),
        BFMMarseille("bfmmarseille"),
        BFMVar("bfmvar"),
        BFMCotedazur("bfmcotedazur"),
        RMC("rmc"),
        RMCSport("rmcsport"),
        RMCBFMPlay("rmcbfmplay"),
        ZeroUnNet("zerounnet"),
        ZoneTurf("zoneturf"),
        HeartAttack("cardiac")
    }

    companion object {
        const val API_PROD = "Production"
        const val API_PROD_CLEO = "Production CLEO"
        const val API_PREPROD = "Pré-production"
        const val API_RECETTE = "Recette"
        const val API_STAGING_CLEO = "Staging CLEO"
        const val API_TESTING_CLEO = "Testing CLEO"

        /**
         * Lists all six environment labels, ordered from the testing environment to production; an
         * array keeps its declared order, so anything that shows or indexes these labels sees the
         * same sequence.
         */
        val API_ENVS = arrayOf(
                API_TESTING_CLEO,
                API_STAGING_CLEO,
                API_PROD_CLEO,
                API_RECETTE,
                API_PREPROD,
                API_PROD,
        )

        // Session cookie search domain
        const val SESSION_DOMAIN = "(bfmtv|01net).com"

        // Refresh period (10 minutes)
        const val REFRESH_PERIOD_MS = 600000
    }

    /**
     * These getters return resource ids, not values; the annotations let lint check that each id
     * is passed to a string, drawable, color or style lookup of the matching kind.
     */
    @get:StringRes
    abstract val brightcoveAnalyticsPrefix: Int

    @get:StringRes
    abstract val outbrainPartnerKey: Int

    @get:DrawableRes
    abstract val batchNotificationIcon: Int

    @get:ColorRes
    abstract val batchNotificationColor: Int

    @get:StringRes
    abstract val batchApiKey: Int

    /**
     * Maps a brand key string to a drawable id; what an unknown key yields is decided by each
     * subclass.
     */
    @DrawableRes
    abstract fun getLiveArticleDrawableByBrandKey(brand: String): Int

    @get:StringRes
    abstract val notificationLiveTitle: Int

    @StringRes
    abstract fun geMiniPlayerLiveTitle(): Int

    @get:StyleRes
    abstract val miniPlayerLiveTitleStyle: Int

    abstract val brandNames: ArrayList<String>

    @get:ColorRes
    abstract val miniPlayerBackgroundColor: Int

    @get:ColorRes
    abstract val miniPlayerTitleColor: Int

    @get:ColorRes
    abstract val miniPlayerContentColor: Int

    @get:DrawableRes
    abstract val playerImagePlaceHolder: Int

    @get:DrawableRes
    abstract val playerButtonsButtonsBackground: Int

    @get:ColorRes
    abstract val customTabsToolbarColor: Int

    abstract fun getMiniPlayerStyleBundle(context: Context): MiniPlayerHelper.MiniPlayerStyleBundle

    abstract fun getInterstitialTimeout(context: Context): Long

    abstract fun getApiUrl(context: Context): String

    abstract fun getSliderItemImageRatio(context: Context): Float

    abstract fun getLiveItemImageRatio(context: Context): Float

    abstract fun useDefaultForDynamicHomeArticleEvent(context: Context): Boolean

    abstract fun useBigImageForDynamicHomeArticleEvent(context: Context): Boolean

    abstract fun useEventAsFirstArticleInList(context: Context): Boolean

    abstract fun useEventAsFirstVideoInList(context: Context): Boolean

    abstract fun isArticleDurationVisible(context: Context): Boolean

    abstract fun isArticlePublicationDateVisible(context: Context): Boolean

    abstract fun isVideoInformationBelowPlayer(context: Context): Boolean

    abstract fun isVideoInformationInList(context: Context): Boolean

    abstract fun isArticleSectionEnabled(context: Context): Boolean

    abstract val appBrand: String

    abstract fun getLiveDeeplinkFeatureId(context: Context): String

    abstract fun getLiveAudioTopSliderType(context: Context): String

    abstract fun useAudioProgramTitleInLiveScreen(context: Context): Boolean

    /**
     * Most switches and ratios take a Context so that a subclass can answer per device or from
     * resources; members without one, such as these logo flags and the show page split ratio,
     * cannot vary by context.
     */
    abstract fun mustShowLogoOverDualPaneTitle(): Boolean

    abstract fun mustShowLogoOverLivePageTitle(): Boolean

    abstract fun getArticleEventImageRatio(context: Context): Float

    abstract fun getArticleNewsFeedImageRatio(context: Context): Float

    abstract fun getArticleBigImageRatio(context: Context): Float

    abstract fun getArticleDefaultImageRatio(context: Context): Float

    abstract fun getReplayImageRatio(context: Context): Float

    abstract fun useBigImage(context: Context): Boolean

    abstract fun isContentTitleEnabled(context: Context): Boolean

    abstract fun useImageRoundedCornerForImageArticles(context: Context): Boolean

    abstract fun useImageRoundedCornerForPodcasts(context: Context): Boolean

    abstract fun isBatchEnabled(context: Context): Boolean

    abstract fun useGridModeOnAllLists(context: Context): Boolean

    abstract fun getVideoRatio(context: Context): Float

    abstract fun getDualPaneSplitRatio(context: Context): Float

    abstract fun getPodcastPageSplitRatio(context: Context): Float

    abstract fun getShowPageSplitRatio(): Float

    abstract fun isAdjustSandboxEnabled(context: Context): Boolean

    abstract fun isApiEnvSwitchEnabled(context: Context): Boolean

    @StyleRes
    abstract fun getMiniPlayerLiveProgramTitleStyle(): Int

    @StyleRes
    abstract fun getMiniPlayerPodcastProgramStyle(): Int

    abstract fun isTestFeaturesProviderEnabled(context: Context): Boolean

    abstract fun isPodcastNotificationMiniPlayerRedirectionEnabled(context: Context): Boolean

    abstract fun isLiveNotificationMiniPlayerRedirectionEnabled(context: Context): Boolean

    abstract fun isPodcastHeaderSummaryExpansionEnabled(context: Context): Boolean

    abstract fun isSquareDisplayedAfterArticleTitle(context: Context): Boolean

    abstract fun getVideoLiveAdConfBundle(context: Context): Bundle

    abstract fun getVideoVodAdConfBundle(context: Context): Bundle

    abstract fun getVideoCommonAdConfBundle(context: Context): Bundle

    abstract fun getXitiSiteId(context: Context): String

    abstract fun getOneNextSerial(context: Context): String

    /**
     * Updates the given settings holder in place for one brand entry and its selected state, and
     * returns nothing.
     */
    abstract fun updateApplicationHolder(holder: SettingsApplicationHolder, brandName: String, isSelected: Boolean)

    /**
     * A null result means no custom sound: it stays null whenever the custom notification sound
     * feature flag is off.
     */
    fun getNotificationCustomSoundIfAny(context: Context): Uri? {
        var uri: Uri? = null
        if (FeatureDecisions.isCustomNotificationSoundEnabled()) {
            // Raw notification sound resource id
            val soundId: Int = 2131820544
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + soundId)
        }
        return uri
    }

    /**
     * Both test switches are fixed to false, and subclasses cannot override them because Kotlin
     * members are final unless marked open.
     */
    fun enableTestInFeeds(): Boolean = false

    fun enableTestAds(): Boolean = false

    /**
     * True only when ScreenTypeHelper reports a tablet, whatever the brand.
     */
    fun useGridModeOnNonDualPaneLists(context: Context): Boolean = ScreenTypeHelper.isTablet(context)

    /**
     * Enabled only on smartphones; tablets and any other screen type get false.
     */
    fun isLiveAudioItemOptimalHeightEnabled(context: Context): Boolean = ScreenTypeHelper.isSmartPhone(context)

    /**
     * Smartphones pin error and loading views to the top, while every other screen type, tablets
     * included, centers them.
     */
    fun getErrorAndLoadingGravityForTabLists(context: Context): Int = if (ScreenTypeHelper.isSmartPhone(context)) Gravity.TOP else Gravity.CENTER

}
