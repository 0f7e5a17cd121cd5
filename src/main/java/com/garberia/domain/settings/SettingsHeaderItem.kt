/*
 * Wraps a settings section title as a list item; text returns the same string as title.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

/**
 * Section title row of the settings list.
 */
data class SettingsHeaderItem(val title: String) : WrapperBusinessObject {
    val text: String
        get() = title
}
