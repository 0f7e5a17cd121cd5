/*
 * Contract for the dark mode screen: three bind methods send nullable per-button checked states to
 * a callback tied to an owner, three handlers receive selections, and Factory creates instances.
 */
package com.garberia.app.clean.ui.settings.darkmode

interface SettingsDarkModeViewModel {
    fun bindLightModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit)
    fun bindDarkModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit)
    fun bindAutoModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit)
    fun onLightModeBtnChecked()
    fun onDarkModeBtnChecked()
    fun onAutoModeBtnChecked()


    interface Factory {
        fun create(): SettingsDarkModeViewModel
    }
}
