package io.didomi.sdk.models.extension

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.utils.VendorHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * A set containing all disabled legitimate purpose IDs
 */
internal val ConsentToken.disabledLegitimatePurposeIds: Set<String>
    get() = disabledLegitimatePurposes.keys.toSet()

/**
 * A set containing all disabled legitimate vendor IDs
 */
internal val ConsentToken.disabledLegitimateVendorIds: Set<String>
    get() = disabledLegitimateVendors.keys.toSet()

/**
 * A set containing all disabled purpose IDs
 */
internal val ConsentToken.disabledPurposeIds: Set<String>
    get() = disabledPurposes.keys.toSet()

/**
 * A set containing all disabled vendor IDs
 */
internal val ConsentToken.disabledVendorIds: Set<String>
    get() = disabledVendors.keys.toSet()

/**
 * A set containing all enabled legitimate purpose IDs
 */
internal val ConsentToken.enabledLegitimatePurposeIds: Set<String>
    get() = enabledLegitimatePurposes.keys.toSet()

/**
 * A set containing all enabled legitimate vendor IDs
 */
internal val ConsentToken.enabledLegitimateVendorIds: Set<String>
    get() = enabledLegitimateVendors.keys.toSet()

/**
 * A set containing all enabled purpose IDs
 */
internal val ConsentToken.enabledPurposeIds: Set<String>
    get() = enabledPurposes.keys.toSet()

/**
 * A set containing all enabled vendor IDs
 */
internal val ConsentToken.enabledVendorIds: Set<String>
    get() = enabledVendors.keys.toSet()

/**
 * A set containing all enabled vendor IDs under a given |namespace|
 */
internal fun ConsentToken.getEnabledVendorIds(namespace: String): Set<String> {
    // The namespace comparison ignores case, so "IAB" and "iab" match the same vendors. The result
    // holds the vendor IDs, not the map keys.
    return enabledVendors.values.filter { vendor -> vendor.namespace.equals(namespace, true) }
        .map { vendor -> vendor.id }.toSet()
}

/**
 * Get the purpose status regarding legitimate purposes
 */
internal fun ConsentToken.getPurposeLegitimateStatus(id: String?): ConsentStatus {
    return when {
        // Enabled is checked first, so an ID found in both maps reports ENABLE. A null or unknown
        // ID falls through to UNKNOWN.
        enabledLegitimatePurposes.containsKey(id) -> ConsentStatus.ENABLE
        disabledLegitimatePurposes.containsKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Get the purpose status
 */
internal fun ConsentToken.getPurposeStatus(id: String?): ConsentStatus {
    return when {
        // Enabled wins over disabled for an ID present in both maps. A null or unknown ID gives
        // UNKNOWN.
        enabledPurposes.containsKey(id) -> ConsentStatus.ENABLE
        disabledPurposes.containsKey(id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Get the purpose status, given a [Purpose]
 */
internal fun ConsentToken.getPurposeStatus(purpose: Purpose): ConsentStatus {
    return getPurposeStatus(purpose.id)
}

/**
 * Get the vendor regular status
 */
internal fun ConsentToken.getVendorConsentStatus(id: String?): ConsentStatus {
    return when {
        // Enabled is checked before disabled, so an ID present in both maps reports ENABLE. The
        // lookup goes through VendorHelper, so a match may come from either the vendor ID or its
        // IAB ID.
        VendorHelper.containsVendorWithIdOrIabId(enabledVendors, id) -> ConsentStatus.ENABLE
        VendorHelper.containsVendorWithIdOrIabId(disabledVendors, id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * Get the vendor regular status, given a vendor
 */
internal fun ConsentToken.getVendorConsentStatus(vendor: Vendor): ConsentStatus {
    return getVendorConsentStatus(vendor.id)
}

/**
 * IAB - getVendorLegitimateStatus
 */
internal fun ConsentToken.getVendorLegitimateStatus(id: String?): ConsentStatus {
    return when {
        // As with regular consent, enabled wins over disabled, and the match may be on the vendor
        // ID or the IAB ID.
        VendorHelper.containsVendorWithIdOrIabId(enabledLegitimateVendors, id) -> ConsentStatus.ENABLE
        VendorHelper.containsVendorWithIdOrIabId(disabledLegitimateVendors, id) -> ConsentStatus.DISABLE
        else -> ConsentStatus.UNKNOWN
    }
}

/**
 * IAB - getVendorLegitimateStatus given a [Vendor]
 */
internal fun ConsentToken.getVendorLegitimateStatus(vendor: Vendor?): ConsentStatus {
    // A null vendor passes a null ID, which matches no entry and gives UNKNOWN.
    return getVendorLegitimateStatus(vendor?.id)
}

/**
 * Checks if the user has denied the consent.
 *
 * @return true if there are no enabled purposes and vendors anymore, but they had been previously defined as disabled
 */
internal fun ConsentToken.isConsentDenied(): Boolean {
    // True only when something was disabled and nothing is enabled; an empty token gives false,
    // and a single enabled purpose or vendor gives false even when others are disabled.
    return !(disabledPurposes.isEmpty() && disabledVendors.isEmpty()
            || enabledPurposes.isNotEmpty() || enabledVendors.isNotEmpty())
}

/**
 * Returns true if there are neither enabled nor disabled legitimate purposes
 */
internal fun ConsentToken.noLegitimatePurposesDefined(): Boolean {
    // Used to tell a token with no legitimate-interest choices apart from one where all of them
    // were disabled.
    return enabledLegitimatePurposes.isEmpty() && disabledLegitimatePurposes.isEmpty()
}

/**
 * Update the current token with collected user consent preferences.
 * Returns true if consent has changed
 */
internal fun ConsentToken.setUserConsentStatus(
    enabledPurposes: Set<Purpose>?,
    disabledPurposes: Set<Purpose>?,
    enabledLegitimatePurposes: Set<Purpose>?,
    disabledLegitimatePurposes: Set<Purpose>?,
    enabledVendors: Set<Vendor>?,
    disabledVendors: Set<Vendor>?,
    enabledLegIntVendors: Set<Vendor>?,
    disabledLegIntVendors: Set<Vendor>?
): Boolean {
    // Check if any of the sets have changed
    if (HashSet(this.enabledPurposes.values) != enabledPurposes ||
        HashSet(this.disabledPurposes.values) != disabledPurposes ||
        HashSet(this.enabledLegitimatePurposes.values) != enabledLegitimatePurposes ||
        HashSet(this.disabledLegitimatePurposes.values) != disabledLegitimatePurposes ||
        HashSet(this.enabledVendors.values) != enabledVendors ||
        HashSet(this.disabledVendors.values) != disabledVendors ||
        HashSet(this.enabledLegitimateVendors.values) != enabledLegIntVendors ||
        HashSet(this.disabledLegitimateVendors.values) != disabledLegIntVendors) {

        // Something has changed, store new values
        // Purposes
        this.enabledPurposes.clear()
        // Entries are keyed by ID, so two purposes with the same ID keep only the last one mapped.
        // A null set leaves the map empty, and the next call with the same null then compares
        // equal.
        enabledPurposes?.let { this.enabledPurposes.putAll(it.map { purpose -> purpose.id to purpose }) }
        this.disabledPurposes.clear()
        disabledPurposes?.let { this.disabledPurposes.putAll(it.map { purpose -> purpose.id to purpose }) }
        // Legitimate purposes
        this.enabledLegitimatePurposes.clear()
        enabledLegitimatePurposes?.let { this.enabledLegitimatePurposes.putAll(it.map { purpose -> purpose.id to purpose }) }
        this.disabledLegitimatePurposes.clear()
        disabledLegitimatePurposes?.let { this.disabledLegitimatePurposes.putAll(it.map { purpose -> purpose.id to purpose }) }
        // Vendors
        this.enabledVendors.clear()
        // Vendors are keyed by their own ID here, not the IAB ID. Duplicate IDs collapse to one
        // entry.
        enabledVendors?.let { this.enabledVendors.putAll(it.map { vendor -> vendor.id to vendor }) }
        this.disabledVendors.clear()
        disabledVendors?.let { this.disabledVendors.putAll(it.map { vendor -> vendor.id to vendor }) }
        // Legitimate vendors
        this.enabledLegitimateVendors.clear()
        enabledLegIntVendors?.let { this.enabledLegitimateVendors.putAll(it.map { vendor -> vendor.id to vendor }) }
        this.disabledLegitimateVendors.clear()
        disabledLegIntVendors?.let { this.disabledLegitimateVendors.putAll(it.map { vendor -> vendor.id to vendor }) }
        // All eight maps are rebuilt whenever any one set differs, so a change in one category
        // also resets the others to the passed values.
        return true
    }
    // Every set matched, so the token is left untouched.
    return false
}

/**
 * Return a JSONObject with the [ConsentToken] information
 */
internal fun ConsentToken.toJSON(): JSONObject {
    return JSONObject().apply {

        // One formatter serves all three dates, so they share the same ISO string layout.
        val dateFormatForISOString = DateHelper.getDateFormatForISOString()

        // Created
        put("created", dateFormatForISOString.format(this@toJSON.created))

        // Updated
        put("updated", dateFormatForISOString.format(this@toJSON.updated))

        // Sync date
        this@toJSON.lastSyncDate?.let { put("sync", dateFormatForISOString.format(it)) }

        // Regular purposes
        put("purposes", JSONObject().apply {
            // The arrays are built from sets, so each ID appears once and the order follows the
            // set's iteration order.
            put("enabled", JSONArray(this@toJSON.enabledPurposeIds))
            put("disabled", JSONArray(this@toJSON.disabledPurposeIds))
        })

        // Regular vendors
        put("vendors", JSONObject().apply {
            // Only IDs are written, not the full Vendor objects.
            put("enabled", JSONArray(this@toJSON.enabledVendorIds))
            put("disabled", JSONArray(this@toJSON.disabledVendorIds))
        })

        // Legitimate interest purposes
        put("purposes_li", JSONObject().apply {
            // The "_li" keys hold the legitimate-interest choices, kept apart from regular
            // consent.
            put("enabled", JSONArray(this@toJSON.enabledLegitimatePurposeIds))
            put("disabled", JSONArray(this@toJSON.disabledLegitimatePurposeIds))
        })

        // Legitimate interest vendors
        put("vendors_li", JSONObject().apply {
            // The legitimate-interest vendor IDs use the map keys, which are the vendor IDs stored
            // at update time.
            put("enabled", JSONArray(this@toJSON.enabledLegitimateVendorIds))
            put("disabled", JSONArray(this@toJSON.disabledLegitimateVendorIds))
        })

        // TCF version
        put("tcf_version", this@toJSON.tcfVersion)
    }
}
