// Stand-in for the consent SDK's configuration: built in instead of loaded for the API key. It names the
// purposes and vendors that the app asks about (DidomiSdkImpl); GDPR applies everywhere; no IAB TCF, no sync.
package io.didomi.sdk.config

import android.content.Context
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.app.AppConfiguration
import io.didomi.sdk.remote.RemoteFilesHelper

class ConfigurationRepository(
    remoteFilesHelper: RemoteFilesHelper,
    contextHelper: ContextHelper,
    parameters: DidomiInitializeParameters
) {
    val sdkConfiguration = SDKConfiguration(listOf(Purpose("essentiels-KAwN9cAD"), Purpose("statistiqu-2x8H2cU9")))
    val appConfiguration = AppConfiguration(
        AppConfiguration.App(
            AppConfiguration.Vendors(
                listOf(Vendor("c:adjust-2UcrQdVg"), Vendor("c:onenext-aHJkryX2"), Vendor("c:at-internet"), Vendor("769", "iab"))
            )
        )
    )

    fun load(context: Context) = Unit
}

class SDKConfiguration(val purposes: List<Purpose>, val gdprCountryCodes: Set<String> = emptySet()) {
    val iabPurposeIdsToDidomi = mutableMapOf<String, String>()
    val didomiPurposeIdsToIab = mutableMapOf<String, String>()
}
