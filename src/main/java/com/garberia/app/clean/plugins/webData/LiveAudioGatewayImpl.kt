/*
 * Returns the live audio stream URL straight from the lives data source.
 */
package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.api.repo.LivesDataSource
import com.garberia.domain.audio.LiveAudioGateway

object LiveAudioGatewayImpl : LiveAudioGateway {

    override fun getAudioLiveUrl(): String =
        LivesDataSource.apiGetAudioLiveUrl()
}
