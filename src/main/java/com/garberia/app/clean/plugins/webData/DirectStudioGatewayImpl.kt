package com.garberia.app.clean.plugins.webData

import com.garberia.app.legacy.api.repo.DirectStudioDataSource
import com.garberia.domain.directstudio.DirectStudioGateway
import com.garberia.domain.directstudio.DirectStudioMessage

object DirectStudioGatewayImpl : DirectStudioGateway {
    /**
     * Returns the data source's result as is; the message fields are passed through unchecked.
     */
    override suspend fun postMessage(directsStudioMessageMessage: DirectStudioMessage): Boolean =
        DirectStudioDataSource.apiPostDirectStudioMessage(
            pseudo = directsStudioMessageMessage.pseudo,
            uuid = directsStudioMessageMessage.uuid,
            message = directsStudioMessageMessage.message,
            phone = directsStudioMessageMessage.phone,
            email = directsStudioMessageMessage.email
        )
}
