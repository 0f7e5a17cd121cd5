/*
 * Hands out the web data gateways. The remote config and frequencies gateways are built anew on
 * each call, while the others are shared singleton objects.
 */
package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.domain.remoteconf.RemoteConfigGateway

object WebData {

    /**
     * Wraps a new RemoteConfigFirebase in MultipleFirebaseProjectsConf on every call.
     */
    fun getRemoteConfigGateway(): RemoteConfigGateway =
        MultipleFirebaseProjectsConf(RemoteConfigFirebase())

    fun getProgramGateway(): ProgramGatewayImpl =
        ProgramGatewayImpl

    fun getLiveAudioGateway(): LiveAudioGatewayImpl =
        LiveAudioGatewayImpl

    fun getFrequenciesGateway(): FrequenciesGatewayImpl =
        FrequenciesGatewayImpl()

    fun getDirectStudioGateway(): DirectStudioGatewayImpl =
        DirectStudioGatewayImpl

    fun getShowGateway(): ShowGatewayImpl =
        ShowGatewayImpl
}
