// Stand-in for the consent SDK's vendor repository: the purposes and vendors of the configuration.
package io.didomi.sdk

import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

class VendorRepository(configurationRepository: ConfigurationRepository, languagesHelper: LanguagesHelper) {
    val requiredPurposes: List<Purpose> = configurationRepository.sdkConfiguration.purposes
    val requiredVendors: List<Vendor> = configurationRepository.appConfiguration.app.vendors.include

    fun getRequiredPurposeIds() = requiredPurposes.map { it.id }.toSet()

    fun getRequiredVendorConsentIds() = requiredVendors.map { it.id }.toSet()

    /**
     * Always empty here; Didomi lists the vendors relying on legitimate interest.
     */
    fun getRequiredVendorLegIntIds(): Set<String> = emptySet()

    fun getVendorIDsWithEssentialPurposesOnly(): Set<String> = emptySet()
}
