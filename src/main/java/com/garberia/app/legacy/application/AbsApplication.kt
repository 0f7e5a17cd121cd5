/*
 * Boots the application process and prepares its libraries and modules in three stages. onCreate
 * stores the running instance in appInstance, wires dependency injection and runs the stage that
 * needs only a Context: push and attribution setup. prepareUiDependentModules runs later with an
 * activity Context, and prepareConfDependentModules runs once remote configuration values can be
 * read; it is the only place that sets isAppPrepared. killApp and resetPreparedState clear that
 * flag, so a restart runs the configuration stage again. Concrete subclasses supply the four
 * abstract providers that every stage reads through appInstance.
 */
package com.garberia.app.legacy.application

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.annotation.WorkerThread
import androidx.multidex.MultiDex

import com.garberia.R
import com.garberia.app.clean.app.GlobalLifecycleObserver
import com.garberia.app.clean.app.di.DependencyInjection
import com.garberia.app.clean.app.di.DeviceDataModule
import com.garberia.app.clean.app.di.DeviceFeaturesModule
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.app.clean.app.di.StatisticsModule
import com.garberia.app.clean.app.di.UiModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.plugins.webData.ApplicationUpdateHelperImpl
import com.garberia.app.clean.ui.common.helper.DarkModeHelperImpl
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.analytics.onenext.OneNextHelper
import com.garberia.app.legacy.api.repo.NonApiObjectsInjector
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.helper.AppSessionHelper
import com.garberia.app.legacy.helper.FileHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.helper.PushInAppHelper
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.helper.VideoHelper
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.platform.feature.model.FeatureImpl
import com.garberia.platform.impl.PlatformServicesImpl

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base Application whose subclasses supply the config, library, ad and attribution providers used
 * during startup.
 */
abstract class AbsApplication : Application() {

    abstract val libsProvider: LibsProvider

    abstract val configProvider: ConfigGateway

    abstract val smartAdProvider: SmartAdSdk

    abstract val adjustProvider: AbsAdjustProvider

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs multidex support as soon as the base context is attached, before onCreate or
        // any other code runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Registered before the test-environment check, so activity lifecycle tracking runs in
        // every environment.
        registerActivityLifecycleCallbacks(GlobalLifecycleObserver(AppSessionHelper()))
        javaTests = isJavaTestEnv()
        if (!javaTests) {
            // Must be assigned before prepareMandatoryOnAppCreationLibs, which reads
            // configProvider and adjustProvider through appInstance rather than this.
            appInstance = this
            resetPreparedState()
            // Initialise !
            updateStrictModeWhenDebugging()
            // Injection and module loading come before PlatformServicesImpl and the start use
            // case, which take their dependencies from these modules.
            DependencyInjection.inject(this)
            DependencyInjection.loadModules()
            PlatformServicesImpl.prepareInstalledServices(this)
            checkIfAppUpdated()
            DomainModule.provideAppStartUseCase().onAppStarted()
            // Initializing necessary libs
            prepareMandatoryOnAppCreationLibs(this)
        }
        // The platform onCreate is called last, after all startup work in both branches.
        super.onCreate()
    }

    private fun updateStrictModeWhenDebugging() {
    }

    private fun isAndroidTestEnv() : Boolean {
        return false
    }

    private fun isJavaTestEnv() : Boolean {
        return false
    }

    private fun checkIfAppUpdated() {
        // Both an update and a failed update check lead to the same handling: the cached remote
        // configuration is marked stale.
        ApplicationUpdateHelperImpl.checkUpdateOnAppLaunch(
            onAppUpdatedLambda = { staleRemoteConfig() },
            onErrorLambda = { staleRemoteConfig() }
        )
    }

    /**
     * Writes two flags per configuration: conf_stale set to true and pending_fetch set to false.
     * It does this for the base keys and again for each stored variant name with that name as a
     * suffix. With variants {"a", "b"} it writes conf_stale_a, pending_fetch_a, conf_stale_b and
     * pending_fetch_b. When no variant set is stored, only the base keys are written.
     */
    private fun staleRemoteConfig() {
        DeviceDataModule.provideUserPreferencesGateway().saveBoolean("conf_stale", true)
        DeviceDataModule.provideUserPreferencesGateway().saveBoolean("pending_fetch", false)
        // Stale for other variants as well:
        DeviceDataModule.provideUserPreferencesGateway().readStringSet("app_variants")?.forEach {
            DeviceDataModule.provideUserPreferencesGateway().saveBoolean("conf_stale_" + it, true)
            DeviceDataModule.provideUserPreferencesGateway().saveBoolean("pending_fetch_" + it, false)
        }
    }

    companion object {
        private const val ENABLE_STRICT_MODE_DETECT_ALL = false

        private const val ENABLE_STRICT_MODE_DETECT_NON_SDK_API_USAGE = false

        var javaTests = false

        /**
         * Equals the simple class name "AbsApplication" and is used as the tag for log output.
         */
        private var logTag = AbsApplication::class.java.simpleName

        /**
         * Only assigned inside onCreate, so reading it before that, or when javaTests is true,
         * throws an uninitialized property exception.
         */
        lateinit var appInstance: AbsApplication
            private set

        /**
         * Gateway giving access to the remote configuration values, provided lazily.
         */
        private val remoteConfigGateway: RemoteConfigGateway by lazy {
            // Created on first access, which happens in prepareConfDependentModules after onCreate
            // has loaded the modules.
            WebDataModule.provideRemoteConfigGateway()
        }

        /**
         * Set to true only as the last step of prepareConfDependentModules. If any earlier prepare
         * call throws, it stays false.
         */
        var isAppPrepared = false

        fun prepareMandatoryOnAppCreationLibs(context: Context) {
            // Push setup takes the Batch key, icon, color and an optional custom sound, all read
            // from the subclass configProvider.
            PushHelper.prepare(
                context,
                appInstance.configProvider.batchApiKey,
                appInstance.configProvider.batchNotificationIcon,
                appInstance.configProvider.batchNotificationColor,
                appInstance.configProvider.getNotificationCustomSoundIfAny(context)
            )
            appInstance.adjustProvider.prepare(context)
        }

        @WorkerThread
        suspend fun prepareUiDependentModules(activityContext: Context) {
            val configProvider = appInstance.configProvider
            appInstance.crashlyticsProvider.prepare()
            removeLegacyFilesIfAny(activityContext)
            if (configProvider.isApiEnvSwitchEnabled(activityContext) && PreferencesHelperImpl.isRestarting(activityContext)) {
                PreferencesHelperImpl.setIsRestarting(activityContext, false)
            }
            DeviceFeaturesModule.provideAdvertisingIdGateway().prepare()
            StatisticsModule.provideTechnicalStatisticsGateway().loadAndUpdateAppProperties(if (ScreenTypeHelper.isTablet(activityContext)) "tablet" else "phone")
        }

        /**
         * Launches the [prepareUiDependentModules] asynchronously on a [Dispatchers.Default] scope.
         */
        fun prepareUiDependentModulesAsync(activityContext: Context) {
            // Starts a new scope on each call, and nothing keeps the Job, so a run cannot be
            // cancelled or awaited by callers.
            CoroutineScope(Dispatchers.Default).launch {
                prepareUiDependentModules(activityContext)
            }
        }

        /**
         * Every endpoint and key passed here comes from the remote configuration gateway, so those
         * values must be available before this is called. reset = true asks the UI gateway to
         * rebuild its remote data source with these values.
         */
        fun prepareConfDependentModules(context: Context) {
            val configProvider = appInstance.configProvider
            appInstance.outbrainProvider.prepare(context)
            UiModule.provideAppUiPrepareGateway().prepareRemoteDataSource(
                remoteConfigGateway.apiKey, remoteConfigGateway.directStudioUrl, remoteConfigGateway.apiDynamicHomeUrl,
                remoteConfigGateway.apiArticleListUrl, remoteConfigGateway.apiPodcastListUrl, remoteConfigGateway.apiProgramListUrl,
                remoteConfigGateway.apiArticleUrl, remoteConfigGateway.apiVideoUrl, remoteConfigGateway.apiVideoListUrl, remoteConfigGateway.apiLastVideosUrl,
                remoteConfigGateway.apiLiveUrl, remoteConfigGateway.apiUrlLiveUrl, remoteConfigGateway.apiFrequenciesUrl,
                remoteConfigGateway.apiPollGetAnswersUrl, remoteConfigGateway.apiPollPostAnswersUrl,
                remoteConfigGateway.apiShowListUrl,
                reset = true
            )
            NonApiObjectsInjector.prepare(remoteConfigGateway.sasData, remoteConfigGateway.outbrainData, remoteConfigGateway.brandWebUrl)
            OneNextHelper.prepare(
                context,
                configProvider.getOneNextSerial(context)
            )
            appInstance.smartAdProvider.prepare()
            // The audio helper receives the two notification PendingIntents. Either may be null
            // when its redirection is disabled in configuration.
            AudioHelper.prepare(
                getPodcastNotificationClickIntent(context),
                getLiveNotificationClickIntent(context),
                context.getString(configProvider.notificationLiveTitle),
                DarkModeHelperImpl::updateDarkModeValue
            )
            VideoHelper.prepare(
                context,
                configProvider
            )
            PushInAppHelper.prepare(
                context,
                configProvider
            )
            // Passes the custom tabs toolbar color and a fixed domain regex pattern to the URL
            // helper.
            UrlHelper.prepare(
                context,
                configProvider.customTabsToolbarColor,
                "(bfmtv|01net).com"
            )
            isAppPrepared = true
        }

        /**
         * Ends the main navigation activity. When restartApp is true it also clears the prepared
         * state so the configuration stage runs again. It records the restart in preferences and
         * starts a fresh main activity.
         */
        fun killApp(context: Context, restartApp: Boolean) {
            MainNavigationActivity.killInstance()
            if (restartApp) {
                resetPreparedState()
                PreferencesHelperImpl.setIsRestarting(context, true)
                MainNavigationActivity.freshStart(context)
            }
        }

        fun resetPreparedState() {
            isAppPrepared = false
        }

        private fun getPodcastNotificationClickIntent(context: Context): PendingIntent? {
            var intent: PendingIntent? = null
            if (appInstance.configProvider.isPodcastNotificationMiniPlayerRedirectionEnabled(context)) {
                val openAppIntent = Intent(context, MainNavigationActivity::class.java)
                openAppIntent.data = Uri.parse(
                    context.resources.getString(R.string.engagement_scheme)
                            + "://" + context.resources.getString(R.string.engagement_host_open) + "/" + FeatureImpl.AUDIO_PLAYER.id
                )
                // Request code 1 keeps this PendingIntent apart from the live one, which uses 2.
                // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its
                // extras with the new ones.
                intent = PendingIntent.getActivity(
                    context.applicationContext,
                    1,
                    openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            return intent
        }

        /**
         * Same construction as the podcast intent, but it links to the radio feature and uses
         * request code 2.
         */
        private fun getLiveNotificationClickIntent(context: Context): PendingIntent? {
            var intent: PendingIntent? = null
            if (appInstance.configProvider.isLiveNotificationMiniPlayerRedirectionEnabled(context)) {
                val openAppIntent = Intent(context, MainNavigationActivity::class.java)
                openAppIntent.data = Uri.parse(
                    context.resources.getString(R.string.engagement_scheme)
                            + "://" + context.resources.getString(R.string.engagement_host_open) + "/" + FeatureImpl.RADIO.id
                )
                intent = PendingIntent.getActivity(
                    context.applicationContext,
                    2,
                    openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            return intent
        }

        /**
         * Deletes two database files and their journals from the cache and files directories. It
         * runs once per install.
         */
        private fun removeLegacyFilesIfAny(context: Context) {
            try {
                if (!PreferencesHelperImpl.areLegacyPersistenceFilesDeleted(context)) {
                    FileHelper.deleteFile(
                        context.cacheDir.absolutePath + File.separator + "cache.db"
                    )
                    FileHelper.deleteFile(
                        context.filesDir.absolutePath + File.separator + "user.db"
                    )
                    FileHelper.deleteFile(
                        context.cacheDir.absolutePath + File.separator + "cache.db-journal"
                    )
                    FileHelper.deleteFile(
                        context.filesDir.absolutePath + File.separator + "user.db-journal"
                    )
                    // The done flag is written only after all four deletions. If an exception is
                    // thrown it is never set, so the next call tries again.
                    PreferencesHelperImpl.setLegacyPersistenceFilesDeleted(context, true)
                }
            } catch (e: Exception) {
                Log.e(
                    logTag,
                    "Failed to remove legacy files !", e
                )
            }
        }
    }

    /**
     * The getter builds a new FirebaseCrashlyticsProvider on every access, so no instance is
     * shared between calls.
     */
    val crashlyticsProvider: FirebaseCrashlyticsProvider
        get() = FirebaseCrashlyticsProvider(libsProvider)

    /**
     * Like crashlyticsProvider, each read creates a new OutbrainProvider from the current library
     * and config providers.
     */
    val outbrainProvider: OutbrainProvider
        get() = OutbrainProvider(libsProvider, configProvider)

}
