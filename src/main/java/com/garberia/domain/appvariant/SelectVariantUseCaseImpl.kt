/*
 * Stores a chosen app variant and reloads the remote configuration for it. validate() saves the
 * selected id and all known variant ids to preferences, then passes the variant to the variant,
 * push-partner and remote-config gateways, and only then starts the remote config fetch. If the
 * fetch succeeds, the callback clears the program cache, rebuilds the remote data source from the
 * fetched values and finally calls cancel(). If it fails, observers are told to switch to the
 * failure screen. Results go to observers held in weakObservers.
 */
package com.garberia.domain.appvariant

import com.garberia.domain.appPrepare.AppUiPrepareGateway
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.error.FailureScreenUseCase
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.programs.ProgramGateway
import com.garberia.domain.push.PushPartnerGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import java.lang.ref.WeakReference

/**
 * Select AppVariant UseCase implementation
 */
class SelectVariantUseCaseImpl (
    private val appVariantGateway : AppVariantGateway,
    private val appUiPrepareGateway: AppUiPrepareGateway,
    private val programGateway: ProgramGateway,
    private val remoteConfigGateway : RemoteConfigGateway,
    private val userPreferencesGateway: UserPreferencesGateway,
    private val pushPartnerGateway: PushPartnerGateway,
    private val logsGateway: LogsGateway
) : SelectVariantUseCase {

    /**
     * Observers are held through WeakReference, so being listed here does not keep an observer
     * from being garbage collected.
     */
    override val weakObservers:ArrayList<WeakReference<UseCaseResultObserver>> = ArrayList<WeakReference<UseCaseResultObserver>>()

    /**
     * Built on first access; a null list throws, and because Kotlin lazy does not cache a thrown
     * exception, the next access tries again.
     */
    override val variants: List<AppVariant> by lazy {
        remoteConfigGateway.appVariants ?: throw Exception("No variants found!")
    }

    override fun validate(variant : AppVariant) {
        logsGateway.log(SelectVariantUseCaseImpl::class.java.simpleName, "validate() variant=${variant.name}")
        // A set drops repeated ids, e.g. variants with ids a, b, a are saved as {a, b}.
        val uniqueIds = mutableSetOf<String>()
        variants.forEach {
            uniqueIds.add(it.id)
        }
        userPreferencesGateway.saveString("app_variant", variant.id)
        userPreferencesGateway.saveStringSet("app_variants", uniqueIds)
        appVariantGateway.updateCurrentVariant(variant)
        pushPartnerGateway.updatePartnerKey("zone_selected", variant.id)
        remoteConfigGateway.setAppVariant(variant)
        // Everything above runs before the fetch starts, so the variant is already stored and set
        // on every gateway when the callbacks run.
        remoteConfigGateway.fetchVariantRemoteConf ({
            appVariantGateway.onVariantRemoteConfigFetched()
            programGateway.clearCache()
            // The URLs and key are read inside the success callback, so they are taken after the
            // fetch has finished.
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
            // Called last, so that on success the use case ends only after the data source is
            // prepared.
            this.cancel()
        }, {
            // Failed to fetch appVariant remote config data
            notifyUseCaseResult(UseCaseResult(SelectVariantUseCase::class.java, switchToUseCase = FailureScreenUseCase::class.java))
        })
    }

    /**
     * Reports a result that asks for the current use case to be terminated.
     */
    override fun cancel() {
        notifyUseCaseResult(UseCaseResult(SelectVariantUseCase::class.java, terminateCurrentUseCase = true))
    }

}
