/*
 * Declares the same read-only items member as SettingsItemsGateway, but as a separate interface.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

interface SettingsItemsProvider {

    val items: List<WrapperBusinessObject>

}
