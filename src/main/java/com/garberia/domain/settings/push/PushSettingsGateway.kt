/*
 * Source of the push categories and the system-wide push enabled state.
 */
package com.garberia.domain.settings.push

import com.garberia.domain.push.PushCategory

interface PushSettingsGateway {
    val pushCategories: List<PushCategory>
    fun terminate()
    fun arePushesEnabled(): Boolean
}
