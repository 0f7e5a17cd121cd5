/*
 * Settings entry that holds only a brand name; as a data class, equality compares that name.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

data class SettingsApplicationItem(val brandName: String) : WrapperBusinessObject
