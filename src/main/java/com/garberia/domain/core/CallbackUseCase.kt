package com.garberia.domain.core

/**
 * Deprecated, please use interface `ObservableUseCase`
 */
@Deprecated("Replaced with ObservableUseCase")
interface CallbackUseCase<InputPort, OutputPort> {

    /**
     * Returns the object callers use to drive the use case.
     */
    fun getInputPort(): InputPort

    /**
     * Returns the callback target of the use case.
     */
    fun getOutputPort(): OutputPort

    /**
     * Sets the callback target of the use case.
     */
    fun setOutputPort(outputPort: OutputPort)

    /**
     * Default does nothing; implementations opt in.
     */
    fun subscribeOutputPort(outputPort: OutputPort) {}

}
