// Stand-in for the consent SDK's API events (usage events of the consent UI): logged on the device; no network.
package io.didomi.sdk.apiEvents

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiExecutor
import io.didomi.sdk.Log
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserRepository

class ApiEventsFactory internal constructor(
    configurationRepository: ConfigurationRepository,
    consentRepository: ConsentRepository,
    organizationUserRepository: OrganizationUserRepository,
    userRepository: UserRepository,
    contextHelper: ContextHelper,
    countryHelper: CountryHelper
)

class ApiEventsRepository(
    apiEventsFactory: ApiEventsFactory,
    connectivityHelper: ConnectivityHelper,
    contextHelper: ContextHelper,
    didomiExecutor: DidomiExecutor,
    httpRequestHelper: HttpRequestHelper
) {
    fun triggerUIActionShownVendorsEvent() = Log.i("API event: ui.action shown vendors")
}
