package com.garberia.app.legacy.helper

import java.util.HashMap
import java.util.Locale

object StringHelper {
    // Private constants
    private val UNACCENTUATED_CHARACTERS = HashMap<Char, Char>()

    /**
     * Only French accented letters are mapped; every other character passes through removeAccents
     * unchanged.
     */
    init {
        // Populates unaccentuated characters map
        UNACCENTUATED_CHARACTERS['à'] = 'a'
        UNACCENTUATED_CHARACTERS['â'] = 'a'
        UNACCENTUATED_CHARACTERS['é'] = 'e'
        UNACCENTUATED_CHARACTERS['è'] = 'e'
        UNACCENTUATED_CHARACTERS['ê'] = 'e'
        UNACCENTUATED_CHARACTERS['ï'] = 'i'
        UNACCENTUATED_CHARACTERS['î'] = 'i'
        UNACCENTUATED_CHARACTERS['ô'] = 'o'
        UNACCENTUATED_CHARACTERS['ù'] = 'u'
        UNACCENTUATED_CHARACTERS['ç'] = 'c'
        UNACCENTUATED_CHARACTERS['À'] = 'A'
        UNACCENTUATED_CHARACTERS['Â'] = 'A'
        UNACCENTUATED_CHARACTERS['É'] = 'E'
        UNACCENTUATED_CHARACTERS['È'] = 'E'
        // This escape is Ê, mapped like its lowercase ê.
        UNACCENTUATED_CHARACTERS['\u00ca'] = 'E'
        UNACCENTUATED_CHARACTERS['Ï'] = 'I'
        UNACCENTUATED_CHARACTERS['Î'] = 'I'
        UNACCENTUATED_CHARACTERS['Ô'] = 'O'
        UNACCENTUATED_CHARACTERS['Ù'] = 'U'
        UNACCENTUATED_CHARACTERS['Ç'] = 'C'
    }

    // ----------------------------------------------------------------------------------------------------------------
    // PUBLIC STATIC METHODS
    // ----------------------------------------------------------------------------------------------------------------
    /**
     * Checks if specified string is empty.
     *
     * @param string The string to check
     * @return Returns either true or false
     */
    fun isEmpty(string: String?): Boolean {
        return string == null || string.length == 0
    }

    fun isEmpty(string: CharSequence?): Boolean {
        return string == null || string.length == 0
    }

    /**
     * Capitalizes the first char of the input string if the whole string is in capitals
     *
     * @param text The input string
     * @return Returns the capitalized string
     */
    fun capitalizeIfAllCaps(text: String?): String {
        var text = text
        if (text == null) {
            // A null input returns the literal text "null", not an empty string.
            return "null"
        }

        // Create new string
        val newStr = text
            .uppercase(Locale.getDefault())

        // Test string is all caps
        if (newStr == text) {
            // Example: "RADIO INFO" becomes "Radio info"; only the very first char is title-cased.
            text = capitalize(
                text
                    .lowercase(Locale.getDefault())
            )
        }
        return text
    }

    /**
     * Removes accents of the input string
     *
     * @param string The input string
     * @return Returns an unaccentuated version of the input string
     */
    fun removeAccents(string: String): String {
        // Create new string from reference
        val newStr = StringBuilder(string)
        val length = string.length

        // Browse all characters of the string
        if (length > 0) {
            var i = 0
            while (true) {
                val j = i + 1
                // Replacement is char by char, so the length never changes; "Été" becomes "Ete".
                val newChar = UNACCENTUATED_CHARACTERS[newStr[i]]

                // If we have a match for the current character
                if (newChar != null) {

                    // Replace the current character
                    newStr.setCharAt(i, newChar)
                }
                if (j >= length) {
                    break
                }
                i = j
            }
        }
        return newStr.toString()
    }

    /**
     * Compares two strings
     *
     * @param str1 The first input string
     * @param str2 The second input string
     * @return Returns true if the strings are equals, otherwise returns false
     */
    fun compare(str1: String?, str2: String?): Boolean {
        // Two nulls compare equal; null and non-null never do.
        return str1?.equals(str2) ?: (str2 == null)
    }
    // ----------------------------------------------------------------------------------------------------------------
    // PRIVATE STATIC METHODS
    // ----------------------------------------------------------------------------------------------------------------
    /**
     * Capitalize a string
     *
     * @param str The input string
     * @return Returns the input capitalized
     */
    private fun capitalize(str: String): String {
        var newStr = str
        // An empty string is returned as is, because reading str[0] would throw.
        if (str.length != 0) {
            val buffer = StringBuffer(str.length)
                .append(Character.toTitleCase(str[0]))
            buffer.append(str.substring(1))
            newStr = buffer.toString()
        }
        return newStr
    }
}
