package com.garberia.domain.core

/**
 * This interface it's used as the basic interface for all the use cases.
 *
 * You can subscribe your `UseCaseResultObserver` to any of this UseCases
 * So, the `UseCase` will notify the result of its execution.
 */
interface ObservableUseCase : Observable<UseCaseResultObserver> {

    /**
     * Every live subscribed observer receives the same result instance.
     */
    fun notifyUseCaseResult(useCaseResult: UseCaseResult) {
        notify1ParamObservers(UseCaseResultObserver::onUseCaseResult, useCaseResult)
    }

}
