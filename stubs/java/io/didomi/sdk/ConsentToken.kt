// Stand-in for the consent SDK's consent models: the token of the user's choices, purposes and vendors.
package io.didomi.sdk

import java.util.Date

class ConsentToken(var created: Date) {
    val enabledPurposes = mutableMapOf<String, Purpose>()
    val disabledPurposes = mutableMapOf<String, Purpose>()
    val enabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val disabledLegitimatePurposes = mutableMapOf<String, Purpose>()
    val enabledVendors = mutableMapOf<String, Vendor>()
    val disabledVendors = mutableMapOf<String, Vendor>()
    val enabledLegitimateVendors = mutableMapOf<String, Vendor>()
    val disabledLegitimateVendors = mutableMapOf<String, Vendor>()
    var updated: Date = created
    var lastSyncDate: Date? = null
    var tcfVersion: Int = 0
}

enum class ConsentStatus { ENABLE, DISABLE, UNKNOWN }

data class Purpose(val id: String, val iabId: String? = null)

data class Vendor(val id: String, val namespace: String? = null)
