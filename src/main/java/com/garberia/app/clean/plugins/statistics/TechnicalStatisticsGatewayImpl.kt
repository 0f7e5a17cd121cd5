/*
 * Bridges the technical statistics gateway onto Firebase Analytics, Crashlytics and Performance.
 * enableTechStats stores a flag and pushes the same choice to all three collectors plus an
 * ad-personalisation user property; logEvent checks that flag, while updateProperty and
 * loadAndUpdateAppProperties write user properties whatever it says. Every Firebase call is
 * wrapped so a failure is logged and swallowed rather than thrown. The application is held weakly,
 * and the calls that need it do nothing once it is gone.
 */
package com.garberia.app.clean.plugins.statistics

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.garberia.domain.analytics.TechnicalStatisticsGateway
import java.lang.ref.WeakReference

class TechnicalStatisticsGatewayImpl(app: Application) : TechnicalStatisticsGateway {
    /**
     * Starts false, so events are dropped until enableTechStats(true) is called.
     */
    private var enabled = false
    private val logTag = TechnicalStatisticsGatewayImpl::class.java.simpleName
    private var _weakApp: WeakReference<Application> = WeakReference(app)

    /**
     * Stores the flag before touching Firebase, so logEvent sees the new value even if one of the
     * setters below fails.
     */
    override fun enableTechStats(value: Boolean) {
        enabled = value
        setAnalytics(value)
        setCrashlytics(value)
        setPerformance(value)
        setAdPersonalization(value)
    }

    /**
     * Returns silently when tech stats are off or the application is gone; a null or empty params
     * map still logs the event, with an empty bundle.
     */
    override fun logEvent(name: String, params: Map<String, String>?) {
        val app = _weakApp.get()
        if ((app == null) || !enabled) return

        val bundle = Bundle()
        params?.let {
            if (params.isNotEmpty()) {
                // Each entry becomes a string extra under its own key.
                params.keys.forEach { key ->
                    bundle.putString(key, params[key])
                }
            }
        }
        try {
            Firebase.analytics.logEvent(name, bundle)
        } catch (e: Exception) {
            Log.e(logTag, "logEvent failed : ", e)
        }
    }

    /**
     * Sends value.toString(), so for example the Int 33 is stored as "33".
     */
    override fun updateProperty(key: String, value: Any) {
        try {
            Firebase.analytics.setUserProperty(key, value.toString())
        } catch (e: Exception) {
            Log.e(logTag, "setUserProperty failed : ", e)
        }
    }

    /**
     * Collects the screen type, SDK level and app version code into three user properties; nothing
     * is sent if the application has been collected.
     */
    override fun loadAndUpdateAppProperties(screenType: String) {
        val app = _weakApp.get()
        if (app != null) {
            val sdkVersion = Build.VERSION.SDK_INT
            val sdkVersionText = sdkVersion.toString()
            val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
            val versionCodeString =
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toString()
                } else {
                    packageInfo.versionCode.toString()
                }
            updateProperty("screen_type", screenType)
            updateProperty("and_sdk_int", sdkVersionText)
            updateProperty("and_app_version_code", versionCodeString)
        }
    }

    /**
     * The four setters catch Throwable, so errors as well as exceptions are logged instead of
     * propagating out of enableTechStats.
     */
    private fun setAnalytics(enabled: Boolean) {
        try {
            Firebase.analytics.setAnalyticsCollectionEnabled(enabled)
        } catch (_: Throwable) {
            Log.e(
                TechnicalStatisticsGatewayImpl::class.java.simpleName,
                "Failed to set Firebase Analytics to $enabled",
            )
        }
    }

    private fun setCrashlytics(enabled: Boolean) {
        try {
            Firebase.crashlytics.setCrashlyticsCollectionEnabled(enabled)
        } catch (_: Throwable) {
            Log.e(
                TechnicalStatisticsGatewayImpl::class.java.simpleName,
                "Failed to set Firebase Crashlytics to $enabled",
            )
        }
    }

    private fun setPerformance(enabled: Boolean) {
        try {
            Firebase.performance.setPerformanceCollectionEnabled(enabled)
        } catch (_: Throwable) {
            Log.e(
                TechnicalStatisticsGatewayImpl::class.java.simpleName,
                "Failed to set Firebase Performance to $enabled",
            )
        }
    }

    /**
     * Sent as the literal strings "true" or "false", since user properties take text values.
     */
    private fun setAdPersonalization(enabled: Boolean) {
        try {
            Firebase.analytics.setUserProperty(
                "allow_personalized_ads",
                if (enabled) "true" else "false",
            )
        } catch (_: Throwable) {
            Log.e(
                TechnicalStatisticsGatewayImpl::class.java.simpleName,
                "Failed to set Firebase Ad Personalization to $enabled",
            )
        }
    }
}
