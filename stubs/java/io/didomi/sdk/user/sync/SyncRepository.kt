// Stand-in for the consent SDK's cross-device sync (off in the stand-in's configuration).
package io.didomi.sdk.user.sync

import io.didomi.sdk.ConsentRepository
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.OrganizationUserRepository

class SyncRepository(
    consentRepository: ConsentRepository,
    eventsRepository: EventsRepository,
    httpRequestHelper: HttpRequestHelper,
    organizationUserRepository: OrganizationUserRepository
)
