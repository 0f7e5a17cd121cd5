/*
 * Translates IAB purpose IDs into Didomi purpose IDs, filling the configuration's two mapping
 * tables the first time a lookup runs.
 */
package io.didomi.sdk.config.extension

import io.didomi.sdk.config.SDKConfiguration

/**
 * Load the mappings between IAB and Didomi purpose IDs if they are not loaded yet
 */
private fun SDKConfiguration.registerIabMappings() {
    // Runs only while both maps are empty.
    if (iabPurposeIdsToDidomi.isEmpty() && didomiPurposeIdsToIab.isEmpty()) {
        purposes
            .filter {
                !it.iabId.isNullOrBlank()
            }
            .forEach {
                iabPurposeIdsToDidomi[it.iabId as String] = it.id
                didomiPurposeIdsToIab[it.id] = it.iabId as String
            }
    }
}

internal fun SDKConfiguration.toDidomiPurposeIds(iabPurposeIds: List<String>): List<String> {
    registerIabMappings()
    return iabPurposeIds
        .filter {
            iabPurposeIdsToDidomi.containsKey(it)
        }
        .mapNotNull {
            iabPurposeIdsToDidomi[it]
        }
}
