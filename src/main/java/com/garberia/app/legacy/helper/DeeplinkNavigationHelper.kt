/*
 * Turns an incoming deep-link Intent into a Bundle that tells the navigation activity which Screen
 * to show, or returns null when nothing applies. The first call that finds a live
 * MainNavigationActivity builds every link prefix and the podcast regex from string resources and
 * caches them in the object's fields. The private builders rely on getScreenFromIntent having run
 * first. The link string is tested against those prefixes in a fixed order, and the first match
 * picks one builder. Each builder fills a Bundle keyed by Screen.ScreenId.name plus
 * screen-specific extras. Exceptions in a branch are logged and leave the result null.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.platform.feature.model.FeatureImpl
import java.net.URLDecoder

object DeeplinkNavigationHelper {

    private val logTag = DeeplinkNavigationHelper::class.java.simpleName

    /**
     * Read before any lateinit field below and set only after all of them are assigned, so the
     * prefixes are built once for the process.
     */
    private var isPrepared = false
    private lateinit var engagementScheme: String
    private lateinit var engagementInAppScheme: String
    private lateinit var articleScheme: String
    private lateinit var videoScheme: String
    private lateinit var liveScheme: String
    private lateinit var podcastScheme: String
    private lateinit var browserScheme: String
    private lateinit var openFeatureScheme: String
    private lateinit var emailScheme: String
    private lateinit var pushSettingsScheme: String
    private lateinit var appPushSettings: String
    /**
     * Assigned in the same one-time block as the prefixes; getPodcastScreen fails with an
     * uninitialized-property error if called before getScreenFromIntent has prepared it.
     */
    private lateinit var podcastDeepLinkRegex: Regex

    fun getScreenFromIntent(intent: Intent): Bundle? {
        val deepLinkUri = intent.data
        val deepLinkString = intent.dataString
        val isActivityLaunchedFromHistory = isActivityLaunchedFromHistory(intent)
        // Returning here happens before preparation, so without a running activity instance
        // nothing is cached and no link is handled.
        val mainNavigationActivity = MainNavigationActivity.instance ?: return null

        val resources = mainNavigationActivity.resources
        if (!isPrepared) {
            engagementScheme = resources.getString(R.string.engagement_scheme) + ENGAGEMENT_SCHEME_SUFFIX
            engagementInAppScheme = resources.getString(R.string.engagement_inapp_scheme) + ENGAGEMENT_SCHEME_SUFFIX
            articleScheme = "$engagementScheme${resources.getString(R.string.engagement_host_article)}/"
            videoScheme = "$engagementScheme${resources.getString(R.string.engagement_host_video)}/"
            // The live, podcast, contact, push-settings and app-push-settings prefixes have no
            // trailing slash, so any continuation after the host still matches them.
            liveScheme = "$engagementScheme${resources.getString(R.string.engagement_host_live)}"
            podcastScheme = "$engagementScheme${resources.getString(R.string.engagement_host_podcast)}"
            browserScheme = "$engagementScheme${resources.getString(R.string.engagement_host_browser)}/"
            openFeatureScheme = "$engagementScheme${resources.getString(R.string.engagement_host_open)}/"
            emailScheme = "$engagementScheme${resources.getString(R.string.engagement_host_contact)}"
            pushSettingsScheme = "$engagementScheme${resources.getString(R.string.engagement_host_push_settings)}"
            appPushSettings = "$engagementInAppScheme${resources.getString(R.string.engagement_host_app_push_settings)}"
            // Matches the podcast prefix followed by up to three optional slash-separated
            // segments, for example prefix + "/a/b/c" gives groups "a", "b", "c", while the bare
            // prefix gives three empty groups.
            podcastDeepLinkRegex = Regex("$podcastScheme/?([^/]+)?/?([^/]+)?/?([^/]+)?")

            isPrepared = true
        }

        // The history check comes after preparation, so a link replayed from recents still fills
        // the cache but opens nothing.
        if (deepLinkString == null || isActivityLaunchedFromHistory) {
            return null
        }

        var result: Bundle? = null

        val appInstance = AbsApplication.appInstance
        // The raw Uri is reported before prefix matching, so this happens even when no branch
        // matches and the result stays null.
        appInstance.adjustProvider.appWillOpenUrl(deepLinkUri, mainNavigationActivity)

        // Only the first matching prefix is used, so the order of these branches decides which
        // screen wins when prefixes share a beginning.
        when {
            deepLinkString.startsWith(articleScheme) -> {
                val articleId = deepLinkString.substring(articleScheme.length)

                try {
                    // The trim drops every char up to and including a space, so " 42 " becomes 42.
                    // An empty or non-numeric id makes toLong throw, which is caught here and
                    // leaves the result null.
                    result = getDetailedArticleActivity(articleId.trim { it <= ' ' }.toLong())
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching article activity", e)
                }
            }
            deepLinkString.startsWith(videoScheme) -> {
                val videoId = deepLinkString.substring(videoScheme.length)

                try {
                    result = getDetailedVideoActivity(videoId.trim { it <= ' ' }.toLong())
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching video activity", e)
                }
            }
            deepLinkString.startsWith(liveScheme) -> {
                val remoteConfig = appInstance.configProvider
                // The feature to open comes from remote config, not from the link, so anything
                // after the live prefix is ignored.
                val liveFeatureId = remoteConfig.getLiveDeeplinkFeatureId(mainNavigationActivity)
                if (FeatureDecisions.isFeatureEnabled(liveFeatureId)) {
                    result = getFeatureBundle(liveFeatureId)
                }
            }
            deepLinkString.startsWith(podcastScheme) -> {
                if (FeatureDecisions.acceptPodcastDeepLinks()) {
                    try {
                        result = getPodcastScreen(mainNavigationActivity, deepLinkString)
                    } catch (e: Exception) {
                        Log.e(logTag, "Deep linking : Error while launching podcast screen", e)
                    }
                }
            }
            deepLinkString.startsWith(browserScheme) -> {
                try {
                    // The remainder is passed on undecoded. An empty remainder makes getCustomTabs
                    // fall back to the home screen.
                    val url = deepLinkString.substring(browserScheme.length)
                    result = getCustomTabs(url)
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching Chrome Custom Tab", e)
                }
            }
            // This prefix is built on the in-app scheme, so it only matches links using that
            // scheme, not the engagement scheme of the other branches.
            deepLinkString.startsWith(appPushSettings) -> {
                try {
                    result = getAppSettings()
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching settings in-app", e)
                }
            }
            deepLinkString.startsWith(emailScheme) -> {
                try {
                    result = getEmailIntent()
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching contact intent", e)
                }
            }
            deepLinkString.startsWith(pushSettingsScheme) -> {
                try {
                    result = getPushSettingsBundle()
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while push settings intent", e)
                }
            }
            deepLinkString.startsWith(openFeatureScheme) -> {
                try {
                    // The whole remainder is taken as the feature id. A disabled or unknown id
                    // leaves the result null.
                    val featureId = deepLinkString.substring(openFeatureScheme.length)
                    if (FeatureDecisions.isFeatureEnabled(featureId)) {
                        result = getFeatureBundle(featureId)
                    }
                } catch (e: Exception) {
                    Log.e(logTag, "Deep linking : Error while launching contact intent", e)
                }
            }
        }

        return result
    }

    /**
     * The audio player id maps to its own screen with no extras. Any other id goes to the home
     * screen with the id and autoplay set, leaving the home screen to open it.
     */
    private fun getFeatureBundle(featureIdToOpen: String): Bundle {
        return if (featureIdToOpen == FeatureImpl.AUDIO_PLAYER.id) {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.AudioPlayerScreen)
            }
        } else {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.HomeScreen)
                putString("feature_id", featureIdToOpen)
                putBoolean("autoplay", true)
            }
        }
    }

    private fun getPushSettingsBundle(): Bundle {
        // The choice between the in-app and system push settings screen is made from the remote
        // config flag at each call.
        return if (WebDataModule.provideRemoteConfigGateway().isPushSettingsScreenEnabled) {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.AppPushSettingsScreen)
            }
        } else {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.SystemPushSettingsScreen)
            }
        }
    }

    private fun getPodcastScreen(context: Context, deepLink: String): Bundle {
        // If the link does not match in full, all three values below are null and the program list
        // screen is chosen.
        val deepLinkMatchResult = podcastDeepLinkRegex.matchEntire(deepLink)
        // Decoding uses UTF-8, so "%20" becomes a space; a malformed escape throws out of this
        // method and is caught and logged in the podcast branch.
        val programTitle = deepLinkMatchResult?.groupValues?.get(1)?.let { encodedString -> URLDecoder.decode(encodedString, "UTF-8") }
        val channelTitle = deepLinkMatchResult?.groupValues?.get(2)?.let { encodedString -> URLDecoder.decode(encodedString, "UTF-8") }
        val itemToPlay = deepLinkMatchResult?.groupValues?.get(3)?.let { encodedString -> URLDecoder.decode(encodedString, "UTF-8") }
        return Bundle().apply {
            // The title extra is always the default program-list title, whatever screen is picked.
            putString("title", context.getString(R.string.podcast_program_list_default_title))

            // A channel segment takes precedence even when the program segment is empty. For
            // example, prefix + "/P%20X/C" gives program "P X", channel "C" and an empty item, so
            // the item screen is shown.
            if (!channelTitle.isNullOrEmpty()) {
                putSerializable(Screen.ScreenId.name, Screen.PodcastItemScreen)
                putString("program_title", programTitle)
                putString("channel_title", channelTitle)
                putString("item_to_play", itemToPlay)
            } else if (!programTitle.isNullOrEmpty()) {
                putSerializable(Screen.ScreenId.name, Screen.PodcastChannelScreen)
                putString("program_title", programTitle)
            } else {
                putSerializable(Screen.ScreenId.name, Screen.PodcastProgramScreen)
            }
        }
    }

    private fun getDetailedArticleActivity(articleId: Long): Bundle {
        return Bundle().apply {
            // Articles and videos both open ArticleScreen and differ only in the item_type value.
            // The push flag is always true here.
            putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
            putLong("item_id", articleId)
            putInt("item_type", 106)
            putBoolean("push", true)
        }
    }

    private fun getDetailedVideoActivity(videoId: Long): Bundle {
        return Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.ArticleScreen)
            putLong("item_id", videoId)
            putInt("item_type", 110)
            putBoolean("push", true)
        }
    }

    private fun getCustomTabs(url: String?): Bundle {
        return if (!url.isNullOrEmpty()) {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.SystemWebBrowser)
                putString("url", url)
            }
        } else {
            Bundle().apply {
                putSerializable(Screen.ScreenId.name, Screen.HomeScreen)
            }
        }
    }

    private fun getAppSettings(): Bundle {
        return Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.SettingsScreen)
        }
    }

    private fun getEmailIntent(): Bundle {
        return Bundle().apply {
            putSerializable(Screen.ScreenId.name, Screen.SystemEmailScreen)
        }
    }

    private fun isActivityLaunchedFromHistory(intent: Intent): Boolean {
        // The infix "and" binds tighter than "!=", so this tests whether the history flag bit is
        // set.
        return intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
    }

    /**
     * Appended to both scheme resources when the prefixes are prepared.
     */
    const val ENGAGEMENT_SCHEME_SUFFIX = "://"
}
