/*
 * Declares access to an optional advertising id, a key and prefix, with a suspending prepare step.
 */
package com.garberia.domain.ad

interface AdvertisingIdGateway {
    val advertisingId: String?
    val advertisingKey: String
    val advertisingIdPrefix: String
    suspend fun prepare()
}
