/*
 * Holds the client ID, both player policy keys and the external video ID for one Brightcove video;
 * policyKey picks the live or VOD key by the fixed stream type.
 */
package com.garberia.app.legacy.video.vendor.brightcove

import com.garberia.domain.video.entity.StreamType

class BrightcoveVideoInfo internal constructor(
    clientId: String?,
    livePlayerPolicyKey: String?,
    vodPlayerPolicyKey: String?,
    private val streamType: StreamType,
    videoExtId: String
) {

    var clientId: String? = clientId
    var livePlayerPolicyKey: String? = livePlayerPolicyKey
    var vodPlayerPolicyKey: String? = vodPlayerPolicyKey
    val videoExtId: String = videoExtId
    /**
     * Read on each access, so later changes to either key are seen.
     */
    val policyKey: String?
        get() = if (streamType == StreamType.LIVE) {
            livePlayerPolicyKey
        } else {
            vodPlayerPolicyKey
        }

    fun dump() {
    }
}
