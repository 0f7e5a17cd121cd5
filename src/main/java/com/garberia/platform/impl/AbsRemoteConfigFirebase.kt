/*
 * Abstract RemoteConfigGateway holding an overridable specificStoreUrlKey with a default value.
 */
package com.garberia.platform.impl

import com.garberia.domain.remoteconf.RemoteConfigGateway

abstract class AbsRemoteConfigFirebase : RemoteConfigGateway {

    open val specificStoreUrlKey = "and_play_store_urls"
}
