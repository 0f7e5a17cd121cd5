/*
 * Checks trimmed input against one pattern: a local part, @, domain labels, and a letters-only
 * ending of two or more letters.
 */
package com.garberia.domain.directstudio

object EmailValidator {

    private val emailRegex = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    fun isEmailValid(email: String): Boolean = emailRegex.matches(email.trim())
}
