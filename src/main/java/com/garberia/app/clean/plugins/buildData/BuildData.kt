/*
 * Factory that hands out a new BuildDataGatewayImpl on each call.
 */
package com.garberia.app.clean.plugins.buildData

import com.garberia.domain.core.BuildDataGateway

object BuildData {

    fun getBuildDataGateway(): BuildDataGateway {
        return BuildDataGatewayImpl()
    }

}
