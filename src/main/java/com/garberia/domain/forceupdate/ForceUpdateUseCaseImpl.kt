/*
 * Drives the force update screen by logging analytics events and, on an update request, reading
 * the local and external store URLs from remote config for the app brand name. On success the
 * result carries both URLs and switches to SystemAppStoreUseCase. A missing URL or a thrown error
 * returns an error result instead.
 */
package com.garberia.domain.forceupdate

import com.garberia.domain.analytics.TechnicalStatisticsGateway
import com.garberia.domain.core.BuildDataGateway
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.settings.SystemAppStoreUseCase

class ForceUpdateUseCaseImpl(private val buildDataGateway: BuildDataGateway,
                             private val remoteConfigGateway: RemoteConfigGateway,
                             private val technicalStatisticsGateway: TechnicalStatisticsGateway)
    : ForceUpdateUseCase
{
    override fun onScreenShown()
    {
        technicalStatisticsGateway.logEvent("force_update_shown")
    }

    override fun onUpdateRequested() : UseCaseResult
    {
        technicalStatisticsGateway.logEvent("force_update_clicked")

        try
        {
            val externalStoreUrl = remoteConfigGateway.getExternalUrl(buildDataGateway.getAppBrandName())
            val localStoreUrl = remoteConfigGateway.getLocalUrl(buildDataGateway.getAppBrandName())

            // Both URLs are required; if either is null, control falls through to the "Store URLs
            // not found!" error below.
            if(externalStoreUrl != null && localStoreUrl != null)
            {
                return UseCaseResult(
                    data = hashMapOf("local_url" to localStoreUrl,
                        "external_url" to externalStoreUrl),
                    switchToUseCase = SystemAppStoreUseCase::class.java
                )
            }
        }
        catch(throwable : Throwable)
        {
            // Any failure from the remote config or build data calls becomes an error result
            // instead of propagating.
            return UseCaseResult(error = throwable)
        }

        return UseCaseResult(error = Exception("Store URLs not found!"))
    }

    override fun terminate()
    {
        // Nothing to release here
    }
}
