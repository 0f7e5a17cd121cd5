/*
 * Contract for push settings: listing categories, reading the system push state, toggling one
 * category by id, and requesting the system push switch.
 */
package com.garberia.domain.settings.push

import com.garberia.domain.core.ObservableUseCase
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.push.PushCategory

interface AppPushSettingsUseCase : ObservableUseCase {
    fun getPushCategories(): List<PushCategory>
    fun arePushesEnabled(): Boolean
    fun onPushCategorySelected(categoryId: String, isChecked: Boolean)
    fun openSystemPushSwitch(): UseCaseResult
}
