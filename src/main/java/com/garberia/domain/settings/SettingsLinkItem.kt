/*
 * Settings entry that pairs a title with the SettingsAction to run; equality compares both fields.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

data class SettingsLinkItem(val title: String, val action: SettingsAction) : WrapperBusinessObject
