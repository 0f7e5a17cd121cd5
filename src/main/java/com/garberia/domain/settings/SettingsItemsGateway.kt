/*
 * Supplies settings entries as a read-only list of WrapperBusinessObject, which can mix link and
 * application items.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.WrapperBusinessObject

interface SettingsItemsGateway {

    val items: List<WrapperBusinessObject>

}
