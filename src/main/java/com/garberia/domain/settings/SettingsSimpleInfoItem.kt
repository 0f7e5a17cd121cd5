/*
 * Wraps one read-only settings line as a list item; text returns the same string as title.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

/**
 * Read-only settings row, such as the version or the build number.
 */
data class SettingsSimpleInfoItem(val title: String) : WrapperBusinessObject {
    val text: String
        get() = title
}
