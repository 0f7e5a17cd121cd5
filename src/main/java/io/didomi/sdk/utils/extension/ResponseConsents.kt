/*
 * Converts the enabled and disabled id lists of a ResponseConsents into sets, for consent and
 * legitimate-interest vendors and purposes. Each returns null when its group or list is null, and
 * duplicate ids collapse.
 */
package io.didomi.sdk.utils.extension

import io.didomi.sdk.user.sync.model.ResponseConsents

/**
 * An empty list yields an empty set rather than null, so an absent group stays distinguishable
 * from one with no ids.
 */
internal fun ResponseConsents.enabledConsentVendorIds(): Set<String>? {
    return consentVendors?.enabled?.toSet()
}

internal fun ResponseConsents.disabledConsentVendorIds(): Set<String>? {
    return consentVendors?.disabled?.toSet()
}

internal fun ResponseConsents.enabledConsentPurposeIds(): Set<String>? {
    return consentPurposes?.enabled?.toSet()
}

internal fun ResponseConsents.disabledConsentPurposeIds(): Set<String>? {
    return consentPurposes?.disabled?.toSet()
}

internal fun ResponseConsents.enabledLIVendorIds(): Set<String>? {
    return liVendors?.enabled?.toSet()
}

internal fun ResponseConsents.disabledLIVendorIds(): Set<String>? {
    return liVendors?.disabled?.toSet()
}

internal fun ResponseConsents.enabledLIPurposeIds(): Set<String>? {
    return liPurposes?.enabled?.toSet()
}

internal fun ResponseConsents.disabledLIPurposeIds(): Set<String>? {
    return liPurposes?.disabled?.toSet()
}
