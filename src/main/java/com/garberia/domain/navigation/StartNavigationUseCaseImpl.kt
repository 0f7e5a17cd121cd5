/*
 * Runs the app's startup sequence as a chain of callbacks. It shows the splash screen, loads GDPR
 * consent, prepares messaging and the UI, and fetches remote configuration. It then routes to
 * force update, variant selection, the interstitial, home or a failure screen. Each step tells
 * observers which use case to switch to by sending a UseCaseResult. Screens report back through
 * the override callbacks (GDPR validated or failed, variant screen closed, interstitial finished),
 * and these resume the chain. Most steps catch any Throwable and turn it into a retryable failure
 * screen. The "is_first_launch" preference decides whether the interstitial is skipped.
 */
package com.garberia.domain.navigation

import com.garberia.domain.appPrepare.AppUiPrepareGateway
import com.garberia.domain.appvariant.AppVariantGateway
import com.garberia.domain.appvariant.SelectVariantUseCase
import com.garberia.domain.cloudmessaging.CloudMessagingGateway
import com.garberia.domain.core.BuildDataGateway
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.error.FailureScreenUseCase
import com.garberia.domain.forceupdate.ForceUpdateUseCase
import com.garberia.domain.gdpr.GdprGateway
import com.garberia.domain.log.LogLevel
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.show.ShowGateway
import com.garberia.domain.splashscreen.SplashScreenUseCase

import java.lang.ref.WeakReference

class StartNavigationUseCaseImpl constructor(
    private val cloudMessagingGateway: CloudMessagingGateway,
    private val gdprGateway: GdprGateway,
    private val appUiPrepareGateway: AppUiPrepareGateway,
    private val buildDataGateway: BuildDataGateway,
    private val remoteConfigGateway: RemoteConfigGateway,
    private val appVariantGateway: AppVariantGateway,
    private val userPreferencesGateway: UserPreferencesGateway,
    private val logsGateway: LogsGateway,
    private val showGateway: ShowGateway
): StartNavigationUseCase {

    /**
     * Holds the observers as weak references, so this list alone does not keep an observer alive.
     */
    override val weakObservers = ArrayList<WeakReference<UseCaseResultObserver>>()
    private val logTag = StartNavigationUseCaseImpl::class.java.simpleName

    /**
     * The splash switch is sent before GDPR loading starts, so the splash screen is the target
     * while consent is resolved.
     */
    override suspend fun freshStartNavigation() {
        logsGateway.log(logTag, "freshStartNavigation()")
        switchToSplashScreenUseCase()
        loadGdpr()
    }

    private fun switchToSplashScreenUseCase() {
        logsGateway.log(logTag, "switchToSplashScreenUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = SplashScreenUseCase::class.java
            )
        )
    }

    private fun switchToGdprScreenUseCase() {
        logsGateway.log(logTag, "switchToGdprScreenUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = GdprScreenNoticeUseCase::class.java
            )
        )
    }

    /**
     * Unlike the other switches, this one also names StartNavigationUseCase as the source and
     * attaches data. For example, switchToFailureScreenUseCase(canRetry = true) sends
     * {"can_retry": true} with no "error" entry, while a caught exception adds it under "error".
     */
    private fun switchToFailureScreenUseCase(
        throwable: Throwable? = null,
        canRetry: Boolean = false
    ) {
        logsGateway.log(logTag, "switchToFailureScreenUseCase()")
        val parameters = HashMap<String, Any>()
        throwable?.let { parameters["error"] = it }
        parameters["can_retry"] = canRetry
        notify1ParamObservers(
            UseCaseResultObserver::onUseCaseResult,
            UseCaseResult(
                useCase = StartNavigationUseCase::class.java,
                data = parameters,
                switchToUseCase = FailureScreenUseCase::class.java
            )
        )
    }

    private fun switchToForceUpdateUseCase() {
        logsGateway.log(logTag, "switchToForceUpdateUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = ForceUpdateUseCase::class.java
            )
        )
    }

    private fun switchToInterstitialUseCase() {
        logsGateway.log(logTag, "switchToInterstitialUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = InterstitialUseCase::class.java
            )
        )
    }

    private fun switchToSelectVariantUseCase() {
        logsGateway.log(logTag, "switchToSelectVariantUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = SelectVariantUseCase::class.java
            )
        )
    }

    /**
     * If either the home switch or finish() throws, the flow lands on a retryable failure screen
     * that carries the exception.
     */
    private fun proceedToHomeOrDeepLinkTarget() {
        logsGateway.log(logTag, "proceedToHomeOrDeepLinkTarget()")
        try {
            switchToHomeUseCase()
            finish()
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    private fun switchToHomeUseCase() {
        logsGateway.log(logTag, "switchToHomeUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = HomeUseCase::class.java
            )
        )
    }

    private fun switchToFinishNavigationUseCase() {
        logsGateway.log(logTag, "switchToFinishNavigationUseCase()")
        notifyUseCaseResult(
            UseCaseResult(
                switchToUseCase = FinishNavigationUseCase::class.java
            )
        )
    }

    /**
     * Observers are first told to terminate StartNavigationUseCase, and only then is terminate()
     * called, so the termination message goes out before this use case shuts itself down.
     */
    private fun finish() {
        logsGateway.log(logTag, "finish()")

        notifyUseCaseResult(
            UseCaseResult(
                useCase = StartNavigationUseCase::class.java,
                terminateCurrentUseCase = true
            )
        )

        terminate()
    }

    /**
     * Called once the interstitial is done, which ends navigation at home.
     */
    override fun onInterstitialUseCaseFinished() {
        logsGateway.log(logTag, "onInterstitialUseCaseFinished()")
        proceedToHomeOrDeepLinkTarget()
    }

    /**
     * Called when the user validates the GDPR screen; this resumes the flow at the post-consent
     * preparation.
     */
    override fun onGdprScreenUseCaseValidated() {
        logsGateway.log(logTag, "onGdprScreenUseCaseValidated()")
        handleGdprScreenValidation()
    }

    /**
     * agreedToEssentials decides whether startup can continue with only the essential libraries or
     * must stop on a failure screen.
     */
    override fun onGdprScreenUseCaseFailed(agreedToEssentials: Boolean) {
        logsGateway.log(logTag, "onGdprScreenUseCaseFailed()")
        handleGdprScreenFailure(agreedToEssentials)
    }

    /**
     * The success callback gets a flag saying whether this is the first GDPR validation. The
     * failure callback drops its second argument. If the load call itself throws, the consent
     * already stored by the gateway decides the outcome instead.
     */
    private suspend fun loadGdpr() {
        try {
            logsGateway.log(logTag, "loadGdpr()")
            gdprGateway.loadGdprData(
                ::handleLoadGdprSuccess,
                { hasAgreedToEssentialCookies, _ ->
                    handleLoadGdprFailure(hasAgreedToEssentialCookies)
                }
            )
        } catch (e: Throwable) {
            handleLoadGdprFailure(gdprGateway.hasAgreedToEssentials())
        }
    }

    /**
     * On a first validation the GDPR screen is shown, and the flow waits for
     * onGdprScreenUseCaseValidated or onGdprScreenUseCaseFailed. Otherwise the stored vendor
     * consent is applied to the library switches before continuing.
     */
    private fun handleLoadGdprSuccess(isFirstGdprValidation: Boolean) {
        try {
            logsGateway.log(logTag, "handleLoadGdprSuccess()")
            if (isFirstGdprValidation) {
                switchToGdprScreenUseCase()
            } else {
                gdprGateway.updateLibrariesSwitchesFromVendorConsent()
                proceedWithValidGdpr()
            }
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * When essential cookies were accepted, the essential libraries are switched on and startup
     * continues. Otherwise a retryable failure is shown with no error attached.
     */
    private fun handleLoadGdprFailure(hasAgreedToEssentialCookies: Boolean) {
        try {
            logsGateway.log(logTag, "handleLoadGdprFailure()")
            if (hasAgreedToEssentialCookies) {
                gdprGateway.switchEssentialLibraries(true, true)
                proceedWithValidGdpr()
            } else {
                switchToFailureScreenUseCase(canRetry = true)
            }
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * The order matters: messaging and the app UI are prepared before remote config is fetched,
     * and every later step runs from the fetch callbacks. A throw in either prepare call skips the
     * fetch entirely.
     */
    private fun proceedWithValidGdpr() {
        try {
            logsGateway.log(logTag, "proceedWithValidGdpr()")
            cloudMessagingGateway.prepare()
            appUiPrepareGateway.prepareAppUi()
            fetchRemoteConf()
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    private fun handleGdprScreenValidation() {
        try {
            logsGateway.log(logTag, "handleGdprScreenValidation()")
            proceedWithValidGdpr()
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * Unlike the load-failure path, this path also saves the consent data before continuing,
     * because here the user has just answered the GDPR screen.
     */
    private fun handleGdprScreenFailure(hasAgreedToEssentialCookies: Boolean) {
        try {
            logsGateway.log(logTag, "handleGdprScreenFailure()")
            if (hasAgreedToEssentialCookies) {
                gdprGateway.switchEssentialLibraries(true, true)
                gdprGateway.updateSavedConsentData()
                proceedWithValidGdpr()
            } else {
                switchToFailureScreenUseCase(canRetry = true)
            }
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    override fun onVariantScreenClosed() {
        logsGateway.log(logTag, "onVariantScreenClosed()")
        val currentVariant = appVariantGateway.getCurrentVariant()
        logsGateway.log(logTag, "variant = $currentVariant")
        // The finish target is announced and the method returns, so the first-launch check
        // and the home or interstitial switch below never run with a null variant.
        if(currentVariant == null) {
            switchToFinishNavigationUseCase()
            return
        }
        // The default of true means a missing preference counts as a first launch, and only an
        // explicit true skips the interstitial.
        if(userPreferencesGateway.readBoolean("is_first_launch", true) == true) {
            logsGateway.log(logTag, "Ignoring ad on app's first launch", LogLevel.I)
            proceedToHomeOrDeepLinkTarget()
        } else {
            // A throw while announcing the interstitial becomes a retryable failure screen
            // carrying the exception.
            try {
                switchToInterstitialUseCase()
            } catch (e: Throwable) {
                switchToFailureScreenUseCase(e, true)
            }
        }
    }

    /**
     * Success and failure are delivered to the two handlers below. Only a throw from the fetch
     * call itself is caught here.
     */
    private fun fetchRemoteConf() {
        try {
            logsGateway.log(logTag, "fetchRemoteConf()")
            remoteConfigGateway.fetchMainRemoteConf(
                ::handleRemoteConfSuccess,
                ::handleRemoteConfFailure
            )
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * App config and show preloading always run first. Then a force update wins over everything
     * else; with no variants, the first-launch check picks home or the interstitial; otherwise a
     * saved variant is reused or the user is asked to select one.
     */
    private fun handleRemoteConfSuccess() {
        try {
            logsGateway.log(logTag, "handleRemoteConfSuccess()")
            appUiPrepareGateway.prepareAppConf()
            showGateway.preloadApiShows()
            if (shouldDisplayForceUpdateScreen()) {
                switchToForceUpdateUseCase()
            } else if (!remoteConfigGateway.hasAppVariants()) {
                logsGateway.log(logTag, "No variants found! Showing Interstitial...", LogLevel.I)
                if(userPreferencesGateway.readBoolean("is_first_launch", true) == true) {
                    logsGateway.log(logTag, "Ignoring ad on app's first launch", LogLevel.I)
                    proceedToHomeOrDeepLinkTarget()
                } else {
                    switchToInterstitialUseCase()
                }
            } else {
                logsGateway.log(logTag, "App has variants! Showing Variant selection...", LogLevel.I)
                // The variant id saved under "app_variant" is matched against the remote variants.
                // A missing id, a null variant list or no matching id all lead to the selection
                // screen.
                val oldVariantId = userPreferencesGateway.readString("app_variant", null)
                val matchingVariant = oldVariantId?.let { remoteConfigGateway.appVariants?.find { it.id == oldVariantId } }
                if(matchingVariant != null) {
                    logsGateway.log(logTag, "Variant already set:${matchingVariant.name}", LogLevel.I)
                    appVariantGateway.updateCurrentVariant(matchingVariant)
                    remoteConfigGateway.setAppVariant(matchingVariant!!)
                    // On success, the variant's remote values are passed to
                    // prepareRemoteDataSource in a fixed positional order, and then the same
                    // first-launch check as above decides between home and the interstitial. On
                    // failure, a retryable failure screen is shown with no error.
                    remoteConfigGateway.fetchVariantRemoteConf(
                        onSuccessLambda = {
                            appVariantGateway.onVariantRemoteConfigFetched()
                            appUiPrepareGateway.prepareRemoteDataSource(
                                remoteConfigGateway.apiKey,
                                remoteConfigGateway.directStudioUrl,
                                remoteConfigGateway.apiDynamicHomeUrl,
                                remoteConfigGateway.apiArticleListUrl,
                                remoteConfigGateway.apiPodcastListUrl,
                                remoteConfigGateway.apiProgramListUrl,
                                remoteConfigGateway.apiArticleUrl,
                                remoteConfigGateway.apiVideoUrl,
                                remoteConfigGateway.apiVideoListUrl,
                                remoteConfigGateway.apiLastVideosUrl,
                                remoteConfigGateway.apiLiveUrl,
                                remoteConfigGateway.apiUrlLiveUrl,
                                remoteConfigGateway.apiFrequenciesUrl,
                                remoteConfigGateway.apiPollGetAnswersUrl,
                                remoteConfigGateway.apiPollPostAnswersUrl,
                                remoteConfigGateway.apiShowListUrl,
                                true
                            )
                            if(userPreferencesGateway.readBoolean("is_first_launch", true) == true) {
                                logsGateway.log(logTag, "Ignoring ad on app's first launch", LogLevel.I)
                                proceedToHomeOrDeepLinkTarget()
                            } else {
                                switchToInterstitialUseCase()
                            }
                        },
                        onFailureLambda = {
                            switchToFailureScreenUseCase(canRetry = true)
                        }
                    )
                } else {
                    switchToSelectVariantUseCase()
                }
            }
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * A failed remote config fetch always ends on a retryable failure screen with no error
     * attached.
     */
    private fun handleRemoteConfFailure() {
        try {
            logsGateway.log(logTag, "handleRemoteConfFailure()")
            switchToFailureScreenUseCase(canRetry = true)
        } catch (e: Throwable) {
            switchToFailureScreenUseCase(e, true)
        }
    }

    /**
     * No force-update config, or a device SDK below currentMinSdk, gives false. Otherwise, a
     * version code listed in specificVersions gives true, and any other version gives true only
     * inside fromVersion..toVersion inclusive. Example with range 10..20 and specificVersions
     * [25]: version 15 gives true, 25 gives true, and 30 gives false.
     */
    private fun shouldDisplayForceUpdateScreen(): Boolean {
        val forceUpdate = remoteConfigGateway.forceUpdate
        if(forceUpdate == null || buildDataGateway.getAppSdkInt() < forceUpdate.currentMinSdk) {
            return false
        }
        val specificVersions = forceUpdate.specificVersions
        if(!specificVersions.contains(buildDataGateway.getAppVersionCode())) {
            if(forceUpdate.fromVersion <= buildDataGateway.getAppVersionCode() && buildDataGateway.getAppVersionCode() <= forceUpdate.toVersion) {
                return true
            }
            return false
        }
        return true
    }

}
