/*
 * Holds, as one immutable value, the inputs for a user sync: configuration, endpoint and
 * credentials, user identity and timestamps, consent and legitimate-interest statuses, and
 * optional tcfcs and tcfv values.
 */
package io.didomi.sdk.user.sync.model

import io.didomi.sdk.config.app.SyncConfiguration
import io.didomi.sdk.models.ConsentStatus
import java.util.Date

/**
 * The nullable fields (lastSyncDate, updated, tcfcs, tcfv) may be absent, but created is always
 * required.
 */
internal data class SyncParams(
    val config: SyncConfiguration,
    val lastSyncDate: Date?,
    val apiBaseURL: String,
    val agent: String,
    val apiKey: String,
    val sdkVersion: String,
    val sourceType: String,
    val domain: String,
    val userId: String,
    val created: Date,
    val updated: Date?,
    val consentPurposes: ConsentStatus,
    val liPurposes: ConsentStatus,
    val consentVendors: ConsentStatus,
    val liVendors: ConsentStatus,
    val tcfcs: String?,
    val tcfv: Int?
)
