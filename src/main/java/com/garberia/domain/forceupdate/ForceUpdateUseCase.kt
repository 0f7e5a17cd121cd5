/*
 * Contract for the force update screen: record its display, request the store redirect, and
 * terminate.
 */
package com.garberia.domain.forceupdate

import com.garberia.domain.core.UseCaseResult

interface ForceUpdateUseCase {

    fun onScreenShown()

    fun onUpdateRequested() : UseCaseResult

    fun terminate()
}
