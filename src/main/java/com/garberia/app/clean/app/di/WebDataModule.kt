/*
 * Hands out web data gateways from the WebData factory, needing no Application. The remote config
 * gateway is created once on first request and shared by every caller, while the direct studio,
 * live audio, program, frequencies and show gateways are requested from WebData on each call.
 */
package com.garberia.app.clean.app.di

import com.garberia.app.clean.plugins.webData.WebData
import com.garberia.domain.audio.LiveAudioGateway
import com.garberia.domain.directstudio.DirectStudioGateway
import com.garberia.domain.frequency.FrequenciesGateway
import com.garberia.domain.programs.ProgramGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.show.ShowGateway

object WebDataModule {
    fun provideDirectStudioGateway(): DirectStudioGateway =
        WebData.getDirectStudioGateway()

    fun provideLiveAudioGateway(): LiveAudioGateway =
        WebData.getLiveAudioGateway()

    fun provideProgramGateway(): ProgramGateway =
        WebData.getProgramGateway()

    fun provideRemoteConfigGateway(): RemoteConfigGateway =
        remoteConfValuesGateway

    fun provideFrequenciesGateway(): FrequenciesGateway =
        WebData.getFrequenciesGateway()

    fun provideShowGateway(): ShowGateway =
        WebData.getShowGateway()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still yield a single remote
     * config gateway; a failed initialization is retried on the next access.
     */
    private val remoteConfValuesGateway: RemoteConfigGateway by lazy {
        WebData.getRemoteConfigGateway()
    }
}
