/*
 * Accepts phone numbers that pass both an allowed-character pattern and a digit count.
 */
package com.garberia.domain.directstudio

object PhoneValidator {

    private val allowedRegex = Regex("^\\+?[0-9 .()-]+$")

    /**
     * Digits with an optional leading "+" and the usual separators; 10 to 15 digits in all.
     */
    fun isPhoneValid(phone: String): Boolean {
        val trimmed = phone.trim()
        // Separators are not counted: "(01) 23-45-67-89" has 10 digits and passes, while a letter
        // anywhere fails the pattern.
        return allowedRegex.matches(trimmed) && trimmed.count { it.isDigit() } in 10..15
    }
}
