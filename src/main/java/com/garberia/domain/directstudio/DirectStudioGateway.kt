/*
 * Declares a suspending call that posts a DirectStudioMessage and returns a Boolean.
 */
package com.garberia.domain.directstudio

interface DirectStudioGateway {
    suspend fun postMessage(directStudioMessage: DirectStudioMessage)
        : Boolean
}
