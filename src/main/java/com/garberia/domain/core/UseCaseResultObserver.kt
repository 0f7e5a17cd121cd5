package com.garberia.domain.core

/**
 * Used to retrieve the result of any use case execution.
 *
 * @see `ObservableUseCase`
 */
interface UseCaseResultObserver {

    fun onUseCaseResult(result: UseCaseResult)

}
