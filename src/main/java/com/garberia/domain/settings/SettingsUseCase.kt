/*
 * Declares the settings operations. Each request returns a UseCaseResult, and terminate returns
 * nothing. openAppStoreForBrand takes a brand string, while openAppStore takes no argument.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.UseCaseResult

interface SettingsUseCase {

    fun requestSettingItems(): UseCaseResult

    fun openContactPage(): UseCaseResult

    fun openLegalNotice(): UseCaseResult

    fun openShareScreen(): UseCaseResult

    fun openPushSettings(): UseCaseResult

    fun openAppStoreForBrand(brand: String): UseCaseResult

    fun openAppStore(): UseCaseResult

    fun openDarkModeSettings(): UseCaseResult

    fun openGdpr(): UseCaseResult

    fun terminate()
}
