/*
 * Posts a direct-studio message by passing each of its fields to the data source and returning
 * that call's Boolean result.
 */
package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.api.repo.DirectStudioDataSource
import com.garberia.domain.directstudio.DirectStudioGateway
import com.garberia.domain.directstudio.DirectStudioMessage

object DirectStudioGatewayImpl : DirectStudioGateway {
    /**
     * Exceptions thrown by the data source call are not caught here.
     */
    override suspend fun postMessage(directStudioMessage: DirectStudioMessage): Boolean =
        DirectStudioDataSource.apiPostDirectStudioMessage(
            pseudo = directStudioMessage.pseudo,
            uuid = directStudioMessage.uuid,
            message = directStudioMessage.message,
            phone = directStudioMessage.phone,
            email = directStudioMessage.email
        )
}
