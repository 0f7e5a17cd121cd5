// Stand-in for the consent SDK's consent repository: the user's choices for purposes and vendors, kept in
// SharedPreferences as the consent token's JSON; no TCF string, no network.
package io.didomi.sdk

import android.content.SharedPreferences
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.models.extension.enabledPurposeIds
import io.didomi.sdk.models.extension.getVendorConsentStatus
import io.didomi.sdk.models.extension.getVendorLegitimateStatus
import io.didomi.sdk.models.extension.setUserConsentStatus
import io.didomi.sdk.models.extension.toJSON
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.resources.LanguagesHelper
import java.util.Date
import org.json.JSONObject

class ConsentRepository(
    private val sharedPreferences: SharedPreferences,
    private val vendorRepository: VendorRepository,
    configurationRepository: ConfigurationRepository,
    tcfRepository: TCFRepository,
    languagesHelper: LanguagesHelper
) {
    private val token = load()

    val enabledPurposeIds: Set<String>
        get() = token.enabledPurposeIds

    fun getConsentToken() = token

    fun getRequiredEssentialPurposesIds(): Set<String> = emptySet()

    fun getUserConsentStatusForVendorAndRequiredPurposes(id: String) = token.getVendorConsentStatus(id)

    fun getUserLegitimateInterestStatusForVendorAndRequiredPurposes(id: String) = token.getVendorLegitimateStatus(id)

    fun getGoogleAdditionalConsent(): String? = null

    fun getConsentString(): String? = null

    fun hasUserChoice() = sharedPreferences.contains(KEY)

    /** Enables the given purposes and vendors, disables the other known ones; true if that changed anything. */
    fun setUserChoices(purposeIds: Set<String>, vendorIds: Set<String>): Boolean {
        val (purposes, otherPurposes) = vendorRepository.requiredPurposes.partition { it.id in purposeIds }
        val (vendors, otherVendors) = vendorRepository.requiredVendors.partition { it.id in vendorIds }
        // Both legitimate-interest sets are always passed empty, so the token never records
        // legitimate interest, unlike Didomi, which stores it beside consent for purposes and
        // vendors.
        val changed = token.setUserConsentStatus(
            purposes.toSet(), otherPurposes.toSet(), emptySet(), emptySet(),
            vendors.toSet(), otherVendors.toSet(), emptySet(), emptySet()
        )
        if (changed) token.updated = Date()
        sharedPreferences.edit().putString(KEY, token.toJSON().toString()).apply()
        return changed
    }

    private fun load(): ConsentToken {
        val json = sharedPreferences.getString(KEY, null)?.let(::JSONObject) ?: return ConsentToken(Date())
        val format = DateHelper.getDateFormatForISOString()
        fun ids(group: String, state: String) = json.optJSONObject(group)?.optJSONArray(state)
            ?.let { a -> (0 until a.length()).map(a::getString) }.orEmpty()
        fun purposes(state: String) = ids("purposes", state).map { id -> vendorRepository.requiredPurposes.find { it.id == id } ?: Purpose(id) }
        fun vendors(state: String) = ids("vendors", state).map { id -> vendorRepository.requiredVendors.find { it.id == id } ?: Vendor(id) }
        return ConsentToken(format.parse(json.getString("created"))!!).apply {
            updated = format.parse(json.getString("updated"))!!
            purposes("enabled").associateByTo(enabledPurposes) { it.id }
            purposes("disabled").associateByTo(disabledPurposes) { it.id }
            vendors("enabled").associateByTo(enabledVendors) { it.id }
            vendors("disabled").associateByTo(disabledVendors) { it.id }
        }
    }

    private companion object {
        const val KEY = "didomi_consent_token"
    }
}
