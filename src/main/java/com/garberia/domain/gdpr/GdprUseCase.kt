/*
 * Contract with one callback, onGdprValidated, invoked after consent validation.
 */
package com.garberia.domain.gdpr

interface GdprUseCase {
    fun onGdprValidated()
}
