package com.garberia.domain.core

/**
 * Deprecated, please use interface `ObservableUseCase`
 */
@Deprecated("Replaced with ObservableUseCase")
interface CallbackUseCase<InputPort, OutputPort> {

    /**
     * Returns the object callers use to drive the use case.
     */
    val inputPort: InputPort

    /**
     * Returns the callback target of the use case.
     */
    var outputPort: OutputPort?

    /**
     * Default does nothing; implementations opt in.
     */
    fun subscribeOutputPort(outputPort: OutputPort) {}

}
