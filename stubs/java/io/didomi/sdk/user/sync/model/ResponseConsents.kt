// Stand-in for the consent SDK's sync response model.
package io.didomi.sdk.user.sync.model

class ResponseConsents(
    val consentPurposes: Status? = null,
    val liPurposes: Status? = null,
    val consentVendors: Status? = null,
    val liVendors: Status? = null
) {
    class Status(val enabled: List<String>? = null, val disabled: List<String>? = null)
}
