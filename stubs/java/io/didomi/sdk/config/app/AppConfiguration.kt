// Stand-in for the consent SDK's app configuration model (the parts that the SDK reads).
package io.didomi.sdk.config.app

import io.didomi.sdk.Vendor

class AppConfiguration(val app: App, val sync: SyncConfiguration = SyncConfiguration()) {
    class App(val vendors: Vendors, val gdprAppliesGlobally: Boolean = true)

    class Vendors(val include: List<Vendor>, val iab: IAB = IAB())

    class IAB(val isEnabled: Boolean = false, private val version: Int = 2) {
        fun shouldUseVersion(version: Int) = this.version == version
    }
}

class SyncConfiguration(val enabled: Boolean = false)
