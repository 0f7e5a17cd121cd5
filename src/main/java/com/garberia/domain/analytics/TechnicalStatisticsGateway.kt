/*
 * Declares an analytics contract for turning collection on or off, logging named events with
 * optional string parameters, setting user properties and refreshing app properties for a screen
 * type. The nested Event and UserProperty objects hold the string keys that callers pass to
 * logEvent and updateProperty.
 */
package com.garberia.domain.analytics

interface TechnicalStatisticsGateway {

    fun enableTechStats(value: Boolean)

    /**
     * params defaults to null, so an event can be logged with no parameters at all.
     */
    fun logEvent(name: String, params: Map<String, String>? = null)

    fun updateProperty(key: String, value: Any)

    fun loadAndUpdateAppProperties(screenType: String)


    object Event {
        const val FORCE_UPDATE_SCREEN_SHOWN = "force_update_shown"
        const val FORCE_UPDATE_CLICKED = "force_update_clicked"
        const val VIDEO_CONTENT_STARTED = "content_started"
        const val VIDEO_CONTENT_COMPLETED = "content_completed"
        const val VIDEO_AD_STARTED = "ad_started"
        const val VIDEO_AD_COMPLETED = "ad_completed"
        const val VIDEO_AD_ERROR = "ad_error"
        const val VIDEO_MUTE_CLICKED = "mute"
        const val VIDEO_FULLSCREEN_CLICKED = "fullscreen"
        const val MEDIA_ARTICLE_MINIMIZE = "minimize"
    }

    object UserProperty {
        const val SCREEN_TYPE = "screen_type"
        const val DARK_MODE = "dark_mode"
        const val ANDROID_APP_VERSION_CODE = "and_app_version_code"
        const val ANDROID_SDK_INT = "and_sdk_int"
    }

}
