package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.domain.remoteconf.RemoteConfigGateway

object WebData {

    /**
     * Each read builds a new wrapper and config object, as does frequenciesGateway; the other
     * gateways are shared singletons.
     */
    val remoteConfigGateway: RemoteConfigGateway
        get() = MultipleFirebaseProjectsConf(RemoteConfigFirebase())

    val programGateway: ProgramGatewayImpl
        get() = ProgramGatewayImpl

    val liveAudioGateway: LiveAudioGatewayImpl
        get() = LiveAudioGatewayImpl

    val frequenciesGateway: FrequenciesGatewayImpl
        get() = FrequenciesGatewayImpl()

    val directStudioGateway: DirectStudioGatewayImpl
        get() = DirectStudioGatewayImpl

    val showGateway: ShowGatewayImpl
        get() = ShowGatewayImpl
}
