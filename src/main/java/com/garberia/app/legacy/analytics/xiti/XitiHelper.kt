/*
 * Sends screen-view tags through a single lazily created AT Internet `Tracker` and manages its
 * on-screen debugger. A campaign value set here is attached to every screen sent while it is
 * non-null, until `resetCampaign` clears it. Helpers derive page names from the last URL segment
 * and read level2 ids from integer resources. Tracker creation failures are logged and return
 * null, so callers skip sending and creation is retried on the next use.
 */
package com.garberia.app.legacy.analytics.xiti

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import com.atinternet.tracker.Debugger
import com.atinternet.tracker.Privacy
import com.atinternet.tracker.Tracker
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.helper.StringHelper
import com.garberia.app.legacy.utils.Loggable

object XitiHelper : Loggable {
    private val tag = XitiHelper::class.java.simpleName
    private const val XITI_SECURE_SUBDOMAIN_ID = "logs1202"
    /**
     * Created on first use by `getAtInternetTracker` and then reused by tag sending and the
     * debugger.
     */
    private var atInternetTracker: Tracker? = null
    private var campaign: String? = null

    override fun logTag(): String {
        return super.logTag()
    }

    /**
     * Sends only when the remote Xiti flag is on, `level2` is above zero, and at least one of page
     * name, chapter1 or chapter2 is non-empty. Otherwise nothing is sent and nothing is logged.
     * Each non-empty text has its accents removed, then is capitalized if it is all caps.
     */
    fun sendViewTag(
        context: Context,
        level2: Int?,
        chapter1: String?,
        chapter2: String?,
        pageName: String?
    ) {
        if (AbsApplication.appInstance.libsProvider.isXitiRemotelyEnabled) {
            try {
                val tracker = getAtInternetTracker(context)
                if (tracker != null) {
                    if (level2 != null && level2 > 0 &&
                        (!TextUtils.isEmpty(pageName) || !TextUtils.isEmpty(chapter1) || !TextUtils
                            .isEmpty(chapter2))
                    ) {
                        val screen = tracker.Screens().add()
                        screen.setLevel2(level2)
                        if (pageName != null && !pageName.isEmpty()) {
                            screen.setName(StringHelper.capitalizeIfAllCaps(StringHelper.removeAccents(
                                pageName)))
                        }
                        if (chapter1 != null && !chapter1.isEmpty()) {
                            screen.setChapter1(StringHelper.capitalizeIfAllCaps(
                                StringHelper.removeAccents(chapter1)))
                        }
                        if (chapter2 != null && !chapter2.isEmpty()) {
                            screen.setChapter2(StringHelper.capitalizeIfAllCaps(
                                StringHelper.removeAccents(chapter2)))
                        }
                        if (campaign != null) {
                            screen.Campaign(campaign)
                        }
                        tracker.dispatch()
                    }
                } else {
                    // Reached only when the tracker could not be created.
                    Log.e(tag, "Tag params are not valid ! Ignoring tag...")
                }
            } catch (e: Exception) {
                Log.e(tag, "Failed to send tag ", e)
            }
        }
    }

    /**
     * Returns the last path segment with `.html` removed. For example `a/b/story.html` gives
     * `story`, and a trailing slash gives an empty string. `replace` removes every occurrence, not
     * just a suffix.
     */
    fun getPageNameFromArticleUrl(articleUrl: String?): String? {
        if (articleUrl != null && !articleUrl.isEmpty()) {
            try {
                val parts = articleUrl.split("/")
                if (parts.isNotEmpty()) {
                    return parts[parts.size - 1].replace(".html", "")
                }
            } catch (e: Exception) {
                Log.e(tag, "Could not get a correct formatted page name from article url : $articleUrl", e)
            }
        }
        return null
    }

    /**
     * Same derivation as the article case, stripping `.xml` instead. For example `shows/daily.xml`
     * gives `daily`.
     */
    fun getPageNameFromPodcastChannelUrl(podcastChannelUrl: String?): String? {
        if (podcastChannelUrl != null && !podcastChannelUrl.isEmpty()) {
            try {
                val parts = podcastChannelUrl.split("/")
                if (parts.isNotEmpty()) {
                    return parts[parts.size - 1].replace(".xml", "")
                }
            } catch (e: Exception) {
                Log.e(tag,
                    "Could not get a correct formatted page name from podcast show url : $podcastChannelUrl",
                    e)
            }
        }
        return null
    }

    /**
     * These level2 ids come from integer resources, so they can differ between build flavours or
     * resource configurations.
     */
    fun getTagLevel2Home(context: Context): Int {
        return context.resources.getInteger(R.integer.level_2_home)
    }

    fun getTagLevel2Article(context: Context): Int {
        return context.resources.getInteger(R.integer.level_2_article)
    }

    fun getTagLevel2Video(context: Context): Int {
        return context.resources.getInteger(R.integer.level_2_video)
    }

    fun getTagLevel2Audio(context: Context): Int {
        return context.resources.getInteger(R.integer.level_2_audio)
    }

    /**
     * Removes any existing debugger first, so that at most one is shown. When the feature flag is
     * on, it then attaches a new debugger to this activity.
     */
    fun onActivityCreated(activity: Activity) {
        if (FeatureDecisions.isXitiDebuggerEnabled()) {
            Debugger.remove()
            val atInternetTracker = getAtInternetTracker(activity)
            if (atInternetTracker != null) {
                Debugger.create(activity, atInternetTracker)
            }
        } else {
            Debugger.remove()
        }
    }

    /**
     * Creates the debugger only when the flag is on, the request code is 230, the API level is at
     * least M, and overlay drawing is now allowed.
     */
    fun onActivityResult(requestCode: Int, context: Context) {
        // Overlay debugger permission
        if (!FeatureDecisions.isXitiDebuggerEnabled() || requestCode != 230 ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !Settings.canDrawOverlays(context)
        ) {
            return
        }
        val atInternetTracker = getAtInternetTracker(context)
        if (atInternetTracker != null) {
            Debugger.create(context, atInternetTracker)
        }
    }

    fun setCampaign(campaign: String) {
        XitiHelper.campaign = campaign
    }

    /**
     * Changes the privacy visitor mode directly, without creating the tracker.
     */
    fun setExemptVisitorMode() {
        try {
            Privacy.setVisitorMode(Privacy.VisitorMode.Exempt)
            Log.i(tag, "setExemptVisitorMode()")
        } catch (e: Exception) {
            Log.e(tag, "Xiti call failed !", e)
        }
    }

    fun resetCampaign() {
        campaign = null
    }

    /**
     * Builds the parameters only on the first successful call, reading the site id from
     * `configProvider`. The tracker is given the application context rather than the passed
     * context. On an exception the field stays null, so the next call tries again.
     */
    private fun getAtInternetTracker(context: Context): Tracker? {
        try {
            if (atInternetTracker == null) {
                val parameters: HashMap<String, Any> = HashMap()
                parameters["site"] = AbsApplication.appInstance.configProvider
                    .getXitiSiteId(context)
                parameters["logSSL"] = XITI_SECURE_SUBDOMAIN_ID
                parameters["secure"] = true
                parameters["campaignLifetime"] = 1
                parameters["campaignLastPersistence"] = true
                atInternetTracker = Tracker(context.applicationContext, parameters)
            }
            return atInternetTracker as Tracker
        } catch (e: Exception) {
            Log.e(tag, "Xiti call failed !", e)
        }
        return null
    }
}
