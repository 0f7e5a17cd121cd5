/*
 * Defines the dark mode callback contract. The caller requests the current mode or selects one
 * through InputPort, and results or failures return through OutputPort.
 */
package com.garberia.domain.settings.darkmode

import com.garberia.domain.core.CallbackUseCase

interface SettingsDarkModeUseCase : CallbackUseCase<SettingsDarkModeUseCase.InputPort, SettingsDarkModeUseCase.OutputPort> {
    interface InputPort {
        fun requestDarkMode()

        fun onLightModeSelected()
        fun onDarkModeSelected()
        fun onAutoModeSelected()
    }

    interface OutputPort {
        fun onDarkModeUpdated(value: DarkMode)

        fun onError(throwable: Throwable)
    }
}
