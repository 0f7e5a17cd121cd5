/*
 * Opens links in Chrome custom tabs when Chrome's custom tabs service can be bound, and otherwise
 * falls back to a plain ACTION_VIEW intent; it also opens store pages and launches other apps.
 * Setup runs in order: prepare probes for support, builds the shared builder and creates the
 * warmup connection, then bindCustomTabsServiceIfSupported binds that connection. When the service
 * connects, WarmupServiceConnection fills in client and session and attaches the session to
 * builder. All state lives in this singleton, and URLs queued through addToMayLaunchUrls are
 * passed to the session as soon as one exists.
 */
package com.garberia.app.legacy.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.utils.Loggable
import java.util.regex.Pattern

object UrlHelper: Loggable {

    /**
     * A tap that comes sooner than this after the last accepted one is ignored, yet
     * openUrlInCustomTabs still reports it as handled.
     */
    private const val MIN_CLICK_INTERVAL_MS = 1000
    /**
     * Added as plain text to the end of the URL, after any path, query or fragment already there.
     */
    private const val APP_REFERER = "?referer=app"

    var chromeCustomTabsSupported: Boolean = false

    /**
     * Used as a regular expression, not a literal domain: dots match any character, and a match
     * anywhere in the URL counts.
     */
    private var sessionDomain: String? = null

    /**
     * URLs waiting for a session; setMayLaunchUrls empties this list, so each URL is hinted at
     * most once.
     */
    private val urlsToMayLaunch: MutableList<String> = mutableListOf()

    /**
     * Filled in by WarmupServiceConnection when the service connects, and null until then.
     */
    internal var client: CustomTabsClient? = null
    internal var session: CustomTabsSession? = null
    /**
     * Null when custom tabs are unsupported, which makes createCustomTabsIntent return null and
     * sends links to the ACTION_VIEW fallback.
     */
    internal var builder: CustomTabsIntent.Builder? = null

    /**
     * Created by prepare only when custom tabs are supported; while it is null,
     * bindCustomTabsServiceIfSupported does nothing.
     */
    var serviceConnection: CustomTabsServiceConnection? = null
    /**
     * Starting at zero lets the first tap through, because the current time minus zero is far
     * above the interval.
     */
    private var lastClickTime: Long = 0

    private const val logTag = "UrlHelper"

    /**
     * Must run before binding and before opening links, because it sets the domain, the support
     * flag, the builder and the connection that those steps use. An exception is logged, and
     * fields assigned before it keep their values.
     */
    fun prepare(context: Context, @ColorRes customTabsToolbarColor: Int, sessionDomain: String) {
        try {
            this.sessionDomain = sessionDomain
            chromeCustomTabsSupported = isChromeCustomTabsSupported(context)
            if (chromeCustomTabsSupported) {
                // Create connection to custom tabs
                builder = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(
                        CustomTabColorSchemeParams.Builder()
                            .setToolbarColor(ContextCompat.getColor(context, customTabsToolbarColor))
                            .build()
                    )
                    .also { builder -> builder.setStartAnimations(context, R.anim.animation_slide_in, 0) }
                    .also { builder -> builder.setExitAnimations(context, 0, R.anim.animation_slide_out)}

                // Only creates the connection object; the binding itself happens later, in
                // bindCustomTabsServiceIfSupported.
                warmupChromeCustomTabs()
            }
        } catch (exception: Exception) {
            Log.e("UrlHelper", "Prepare failed:", exception)
        }
    }

    fun bindCustomTabsServiceIfSupported(context: Context) {
        if (chromeCustomTabsSupported) {
            // Binding is asynchronous: client and session are set later in
            // WarmupServiceConnection's callback, not when this call returns.
            serviceConnection?.also { CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", it) }
        }
    }

    fun openUrlInCustomTabs (context: Context, url: String): Boolean {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (isLastClickDistantEnough()) {
                    // Save click time to ignore rapid repeated clicks
                    clockLastClickTime()

                    try {
                        // Null when the builder is missing, meaning custom tabs are unsupported or
                        // prepare has not run yet. An invalid session domain pattern throws here
                        // and ends in the fallback below.
                        val customTabsIntent = createCustomTabsIntent(url)
                        if (customTabsIntent != null) {
                            ContextCompat.startActivity(context, customTabsIntent, null)
                        }
                        else {
                            Log.e(logTag(), "Failed to launch custom tabs, customTabsIntent is null !")
                            openActionViewIntent(context, url)
                        }
                    }
                    catch (exception: Exception) {
                        Log.e(logTag(), "Failed to launch custom tabs !", exception)
                        // A null intent and a launch exception both end in the same ACTION_VIEW
                        // fallback, which handles its own failure.
                        openActionViewIntent(context, url)
                    }
                }
                return true
            }
        } catch (exception: Exception) {
            Log.e("UrlHelper", "openUrlInCustomTabs failed:", exception)
        }
        return false
    }

    /**
     * Tries the local store URL first and opens the external URL only when no activity handles the
     * first one. If either URL lookup returns null, nothing is opened.
     */
    @Deprecated(message = "Use screen gateway showStore")
    fun openStore (context: Context?, brandName: String) {
        if (context != null) {
            try {
                val playStoreUrl = WebDataModule.provideRemoteConfigGateway().getExternalUrl(brandName)
                val storePackageUrl = WebDataModule.provideRemoteConfigGateway().getLocalUrl(brandName)
                if (playStoreUrl != null && storePackageUrl != null) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePackageUrl)))
                    } catch (e: ActivityNotFoundException) {
                        Log.e(logTag(), "activity not found ", e)
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)))
                    }
                }
            } catch (exception: Exception) {
                Log.e("UrlHelper", "openStore failed:", exception)
            }
        }
    }

    /**
     * Starts the installed app through its launch intent and returns. If the package has no launch
     * intent or the launch throws, it opens marketUrl instead, and if that fails too it only logs.
     */
    fun openApp(context: Context, packageName: String, marketUrl: String) {

        try {

            val packageManager: PackageManager? = context.packageManager
            val intent: Intent? = packageManager?.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                context.startActivity(intent)
                return;
            }

        } catch (exception: Exception) {
            Log.e("UrlHelper", "Activity not found, App not available", exception)
        }

        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))
        } catch (e: Exception) {
            Log.e("UrlHelper", "Activity not found, android market not available", e)
        }

    }

    /**
     * Builds a new CustomTabsIntent from the shared builder and sets its data URI. The referer is
     * appended only when the session domain pattern is found in the URL and the URL does not
     * already contain it. For example, a matching URL ending in /a becomes /a?referer=app, and a
     * second pass leaves it unchanged.
     */
    private fun createCustomTabsIntent(originalUrl: String): Intent? {
        val customTabsIntent = builder?.build()

        // A null domain gives a null matcher, so find() never returns true and the URL is used
        // unchanged.
        val pattern = sessionDomain?.let { Pattern.compile(it) }
        val matcher = pattern?.matcher(originalUrl)

        if (matcher?.find() == true && !originalUrl.contains(APP_REFERER)) {
            customTabsIntent?.intent?.data = Uri.parse(originalUrl + APP_REFERER)
        }
        else {
            customTabsIntent?.intent?.data = Uri.parse(originalUrl)
        }

        return customTabsIntent?.intent
    }

    private fun openActionViewIntent(context: Context, url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (exception: Exception) {
            Log.e(logTag(), "Failed to launch action view intent !", exception)
        }
    }

    /**
     * The comparison is strict, so a tap exactly 1000 ms after the last accepted one is still
     * ignored. Only accepted taps update lastClickTime, so ignored taps do not extend the wait.
     */
    private fun isLastClickDistantEnough(): Boolean =
        System.currentTimeMillis() - lastClickTime > MIN_CLICK_INTERVAL_MS

    private fun clockLastClickTime() {
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * Binds Chrome's custom tabs service and unbinds right away, so support means only that
     * bindService returned true. No connection callback is awaited, and exceptions reach prepare's
     * catch.
     */
    private fun isChromeCustomTabsSupported(context: Context): Boolean {
        val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome")

        val testConnection = ProbeServiceConnection()
        var isSupported = false
        if (context.bindService(serviceIntent, testConnection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)) {
            isSupported = true
        }
        context.unbindService(testConnection)
        return isSupported
    }

    private fun warmupChromeCustomTabs() {
        // Create service connection to custom tabs warmup
        serviceConnection = WarmupServiceConnection(WarmupCallback())
    }

    /**
     * Queues the URLs and tries to hint them right away; without a session they stay queued until
     * the service connects and warmup succeeds.
     */
    fun addToMayLaunchUrls(urls: List<String>) {
        urlsToMayLaunch.addAll(urls)
        setMayLaunchUrls()
    }

    /**
     * Removes each URL as it is passed to mayLaunchUrl, so the list ends up empty; without a
     * session it does nothing. Each URL is hinted on its own, with no extras or extra URL list.
     */
    internal fun setMayLaunchUrls() {
        session?.also { session ->
            val iterator = urlsToMayLaunch.iterator()
            while (iterator.hasNext()) {
                session.mayLaunchUrl(Uri.parse(iterator.next()), null, null)
                iterator.remove()
            }
        }
    }
}
