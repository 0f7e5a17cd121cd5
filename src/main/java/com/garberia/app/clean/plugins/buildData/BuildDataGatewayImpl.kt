/*
 * Supplies build facts to the domain: the SDK level comes from the running device, while brand,
 * version code and version name are fixed literals.
 */
package com.garberia.app.clean.plugins.buildData

import android.os.Build
import com.garberia.domain.core.BuildDataGateway

class BuildDataGatewayImpl: BuildDataGateway {

    override fun getAppSdkInt(): Int = Build.VERSION.SDK_INT

    override fun getAppBrandName(): String = "bfmmarseille"

    override fun getAppVersionCode(): Int = 5

    override fun getAppVersionName(): String = "7.9.3"

}
