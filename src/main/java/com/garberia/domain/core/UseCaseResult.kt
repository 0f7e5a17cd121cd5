/*
 * Carries a use case's outcome: source class, data map, error, and optional switch-to or terminate
 * hints. Every field is nullable and defaults to null.
 */
package com.garberia.domain.core

open class UseCaseResult(
    val useCase: Class<*>? = null,
    val data: Map<String, Any?>? = null,
    val error: Throwable? = null,
    val switchToUseCase: Class<*>? = null,
    val terminateCurrentUseCase: Boolean? = null
) {

    override fun toString(): String {
        return "useCase=$useCase switchToUseCase=$switchToUseCase data=$data terminateCurrentUseCase=$terminateCurrentUseCase error=$error "
    }

}
