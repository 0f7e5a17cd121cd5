/*
 * Holds the state the video screens share. prepare loads the brand list and the current brand from
 * remote config and stores the config gateway. It must run before getBrightcoveAnalyticsPrefix,
 * which reads the lateinit gateway. Each listener update removes the previously built listener
 * from the given player, then builds a new one from the audience data, the current music volume
 * and the consent state.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.media.AudioManager
import com.garberia.R
import com.garberia.app.clean.app.di.UiModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.analytics.evdevio.EstatVideoListener
import com.garberia.app.legacy.analytics.evdevio.EvdevioHelper
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.video.NextVideoPlayer
import com.garberia.app.legacy.video.entity.VideoAdsConfigImpl
import com.garberia.domain.analytics.entity.EvdevioData
import com.garberia.domain.video.entity.BrightcoveBrand
import com.garberia.domain.video.entity.StreamType
import com.garberia.domain.video.entity.Video

/**
 * Brightcove brands from remote config, video ad config and eStat listeners of the players.
 */
object VideoHelper : Loggable {
    /**
     * Accessing this before prepare throws UninitializedPropertyAccessException.
     */
    private lateinit var configGateway: ConfigGateway
    /**
     * Holds the listener built by the latest update call; the next update removes it from the
     * player it is given.
     */
    private var estatVideoListener: EstatVideoListener? = null

    // The brand named by the remote brightcove_brand_id, null when no brand has that id.
    var currentBrightcoveBrand: BrightcoveBrand? = null
        private set

    fun prepare(context: Context, configGateway: ConfigGateway) {
        this.configGateway = configGateway
        val remoteConfig = WebDataModule.provideRemoteConfigGateway()
        BrightcoveBrand.brightcoveBrandList =
            if (remoteConfig.hasKey("brightcove_brands")) remoteConfig.brightcoveBrands else emptyList()
        currentBrightcoveBrand = getBrightcoveBrandFromById(remoteConfig.brightcoveBrandId.toInt())
        EvdevioHelper.prepare(context)
    }

    /**
     * firstOrNull means the earliest entry wins when ids repeat, and no match returns null.
     */
    fun getBrightcoveBrandFromById(brandId: Int): BrightcoveBrand? =
        BrightcoveBrand.brightcoveBrandList.firstOrNull { it.brandId == brandId }

    fun getBrightcoveBrandByArticleLiveKey(articleLiveBrandKey: String): BrightcoveBrand? =
        BrightcoveBrand.brightcoveBrandList.firstOrNull { it.articleLiveBrandKey == articleLiveBrandKey }

    fun getBrightcoveAnalyticsPrefix(context: Context): String =
        context.getString(configGateway.brightcoveAnalyticsPrefix)

    // Without an external id there is no media to attach ads to: the player's config is left as is.
    fun updateVideoPlayerAdConfig(
        player: NextVideoPlayer,
        video: Video,
        advertisingId: String?,
        advertisingIdKey: String?,
        advertisingIdKeyPrefix: String?
    ) {
        video.externalId?.let {
            // Every ad config is built as VOD with the video's duration widened to Long, for
            // example 90000 ms becomes 90000L.
            player.setAdConfig(VideoAdsConfigImpl(it, advertisingId, advertisingIdKey, advertisingIdKeyPrefix,
                StreamType.VOD, video.videoDurationMs.toLong()))
        }
    }

    /**
     * A missing title becomes "" and a missing brand becomes 0, so the listener always gets
     * non-null values for those two.
     */
    fun updateVodPlayerEstatListener(
        player: NextVideoPlayer,
        video: Video,
        context: Context,
        videoAudienceData: EvdevioData
    ): EstatVideoListener = updateEstatListener(player, context, videoAudienceData, video.section,
        video.interpretedTitle ?: "", video.videoUrl, video.videoDurationMs, video.diffusionMode,
        video.brandId ?: 0, StreamType.VOD)

    /**
     * Live streams pass null section, null URL, duration 0 and null diffusion mode. The title is
     * the localized live label, and the brand is the current brand's id, or 0 when prepare found
     * no match.
     */
    fun updateLivePlayerEstatListener(
        player: NextVideoPlayer,
        context: Context,
        videoAudienceData: EvdevioData
    ): EstatVideoListener = updateEstatListener(player, context, videoAudienceData, null,
        context.getString(R.string.le_direct), null, 0, null,
        currentBrightcoveBrand?.brandId ?: 0, StreamType.LIVE)

    // Replaces the previous eStat listener of the player with a new one for the given media.
    private fun updateEstatListener(
        player: NextVideoPlayer, context: Context, data: EvdevioData, level2: String?, title: String,
        url: String?, durationMs: Int, diffusionMode: String?, brandId: Int, streamType: StreamType
    ): EstatVideoListener {
        // Removing first keeps one player from holding two listeners from this helper when it is
        // updated twice.
        estatVideoListener?.let { player.removeVideoPlayerListener(it) }
        val gdprGateway = UiModule.provideGdprGateway()
        // The volume is read once, when the listener is created.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Consent is also read now, so a later consent change only reaches listeners built after
        // it.
        return EstatVideoListener(data.level1, level2, data.level3, null, null, data.serial,
            data.netMeasurement, title, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), url,
            durationMs, diffusionMode, brandId, streamType, player, gdprGateway.consentString,
            gdprGateway.hasAgreedToEvdevio()
        ).also {
            player.addVideoPlayerListener(it)
            estatVideoListener = it
        }
    }
}
