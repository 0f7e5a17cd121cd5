/*
 * Exposes the gateway from BuildData.getBuildDataGateway, which, unlike the other modules, needs
 * no Application.
 */
package com.garberia.app.clean.app.di

import com.garberia.app.clean.plugins.buildData.BuildData
import com.garberia.domain.core.BuildDataGateway

internal object BuildDataModule {

    fun provideBuildDataGateway(): BuildDataGateway {
        return BuildData.getBuildDataGateway()
    }
}
