/*
 * Defines the feature flags as enum constants, each with a string id, a readable description and a
 * default on/off value, exposed through the domain Feature interface.
 * FeatureProvider.isFeatureEnabled returns defaultValue unless an implementation overrides it, so
 * the third argument decides a flag's state wherever no override applies. The section comments
 * only group entries.
 */
package com.garberia.platform.feature.model

import com.garberia.domain.feature.entity.Feature

/**
 * The constructor properties override Feature's members, so callers holding only a Feature read
 * these values.
 */
enum class FeatureImpl(
    override val id: String,
    override val description: String,
    override val defaultValue: Boolean
) : Feature {

    AUDIO_PLAYER("audio_player", "Enable audio player support", true),

    // ===========================================
    // Content types

    PODCASTS("podcasts", "Enable podcasts support", true),
    RADIO("radio", "Enable radio support", true),
    LIVE_VIDEO("live_video", "Enable Live video support", true),
    LIVE_AUDIO("live_audio", "Enable Live audio support", true),
    LIVE_VIDEO_DAILYMOTION(
        "live_video_dailymotion",
        "Enable Live video from Dailymotion support",
        true
    ),
    /**
     * Off by default, unlike the live-content flags around it.
     */
    VERTICAL_LIVE_VIDEO("vertical_live_video", "Enable vertical live video", false),
    MELSADEX_VALIDATION_MODE("melsadex_validation_mode", "Enable Melsadex validation mode", false),
    REPLAY("replay", "Enable replay support", true),

    // ===========================================
    // Advert
    CUSTOM_NOTIFICATION_SOUND(
        "custom_notification_sound",
        "Enable playing custom notification sound",
        true
    ),

    /**
     * These three preroll ids end in "prerolls" although the constant names are singular, so
     * lookups by id need the plural form.
     */
    VOD_PREROLL("vod_prerolls", "Enable prerolls on VODs", true),
    LIVE_PREROLL("live_prerolls", "Enable prerolls on live videos", true),
    VERTICAL_LIVE_PREROLL(
        "vertical_live_prerolls",
        "Enable prerolls on vertical live videos",
        true
    ),

    ENRICHED_SHOWS(
        "enriched_shows",
        "Enable enriched shows by requesting /getEmissionsList",
        true
    ),

    // ===========================================
    // Animations

    ON_BOARDING_VERTICAL_LIVE(
        "on_boarding_vertical_live",
        "Enable on-boarding animation on vertical live button",
        false
    ),
    ON_BOARDING_HOME_LIVE_BUTTON(
        "on_boarding_home_live_btn",
        "Enable on-boarding animation on home live button",
        false
    ),
    /**
     * The id shortens the name to "btn"; this flag and both on-boarding flags above default to
     * false.
     */
    HOME_LIVE_BUTTON("home_live_btn", "Enable home live button", false),

    // ===========================================
    // Tooling and dev

    XITI_DEBUGGER("xiti_debugger", "Enable Xiti debugger", false),

    // ===========================================
    // User Features

    SHARING("sharing", "Enable feature of sharing", true),
    FREQUENCIES("frequencies", "Enable frequency screen display", true),

    // ===========================================
    // Ads Mediation Settings

    ADMAX_MEDIATION("admax", "Enable Admax mediation feature", true),
    ADMOB_FALLBACK("admob_fallback", "Enable Admob fallback for SmartAdServer Ads", true),
    INTERSTITIAL("interstitial", "Enable interstitial display", true),
    VARIANT_SELECTION("variant_selection", "Enable variant selection", false),

    EXTERNAL_APP("external_app", "Enable opening external app links", true),

    /**
     * The id reverses the constant's word order, so search by "preroll_radio", not by the constant
     * name.
     */
    RADIO_PRE_ROLL("preroll_radio", "Enable preroll_onradio", false)
}
