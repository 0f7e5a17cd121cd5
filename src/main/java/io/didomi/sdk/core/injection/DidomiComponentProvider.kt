/*
 * Holds the process-wide DidomiComponent and builds it from modules made for each initialization
 * plus optional module overrides. Callers set the four nullable module fields before build. Build
 * passes any non-null ones to the Dagger builder, which supplies the rest, and then stores the
 * result in component. reset clears the overrides but keeps the last built component.
 */
package io.didomi.sdk.core.injection

import android.content.Context
import androidx.annotation.VisibleForTesting
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.core.injection.module.ApiEventModule
import io.didomi.sdk.core.injection.module.ConfigurationModule
import io.didomi.sdk.core.injection.module.ConsentModule
import io.didomi.sdk.core.injection.module.ContextModule
import io.didomi.sdk.core.injection.module.EventModule
import io.didomi.sdk.core.injection.module.HelperModule
import io.didomi.sdk.core.injection.module.ParameterModule
import io.didomi.sdk.core.injection.module.RepositoryModule
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.user.OrganizationUserRepository
import kotlin.jvm.JvmStatic

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal object DidomiComponentProvider {

    @JvmStatic
    var configurationModule: ConfigurationModule? = null
    @JvmStatic
    var consentModule: ConsentModule? = null
    @JvmStatic
    var helperModule: HelperModule? = null
    @JvmStatic
    var repositoryModule: RepositoryModule? = null
    /**
     * Reading this before the first build throws UninitializedPropertyAccessException, and only
     * build can assign it.
     */
    @JvmStatic
    lateinit var component: DidomiComponent
        private set

    /**
     * Build a new [DidomiComponent] from the given context, repositories and parameters,
     * using the module overrides that have been set
     */
    @JvmStatic
    fun build(
        context: Context,
        eventsRepository: EventsRepository,
        organizationUserRepository: OrganizationUserRepository,
        parameters: DidomiInitializeParameters
    ) {

        // Each call creates a new graph, so singletons from a previous component are not shared
        // with the new one.
        DaggerDidomiComponent.builder()
            .apiEventModule(ApiEventModule(organizationUserRepository))
            .contextModule(ContextModule(context))
            .eventModule(EventModule(eventsRepository))
            .parameterModule(ParameterModule(parameters))
            .apply {
                // Only overrides that were set are passed to the builder.
                configurationModule?.let(::configurationModule)
                consentModule?.let(::consentModule)
                helperModule?.let(::helperModule)
                repositoryModule?.let(::repositoryModule)
            }
            .build().also { component = it }
    }

    @JvmStatic
    fun reset() {
        // Only the overrides are cleared, and component keeps its value until the next build.
        configurationModule = null
        consentModule = null
        helperModule = null
        repositoryModule = null
    }
}
