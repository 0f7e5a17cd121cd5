// Stand-in for the consent SDK's user status model.
package io.didomi.sdk.models

data class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
    val userId: String,
    val created: String,
    val lastSynced: String,
    val tcString: String,
    val acString: String
) {
    data class Ids(val enabled: Set<String>, val disabled: Set<String>)

    data class Purposes(val global: Ids, val consent: Ids, val legitimateInterest: Ids, val essential: Set<String>)

    data class Vendors(val global: Ids, val globalConsent: Ids, val globalLegitimateInterest: Ids, val consent: Ids, val legitimateInterest: Ids)
}
