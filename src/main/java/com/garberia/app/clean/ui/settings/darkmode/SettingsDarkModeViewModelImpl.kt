/*
 * Exposes the dark-mode setting to a screen as three mutually exclusive button flags and forwards
 * button presses to SettingsDarkModeUseCase. Presses go out through the use case's input port.
 * Results come back through an output port attached in init, which rewrites all three LiveData
 * flags. Each bind call observes one flag and then asks the use case for the current mode, so the
 * flags fill in after binding.
 */
package com.garberia.app.clean.ui.settings.darkmode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.settings.darkmode.DarkMode
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCase

class SettingsDarkModeViewModelImpl private constructor(
    private val useCase: SettingsDarkModeUseCase,
) : ViewModel(), SettingsDarkModeViewModel {

    /**
     * The requested modelClass is ignored. This factory builds the ViewModel with the use case
     * from DomainModule and casts it to whatever T the caller asked for.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SettingsDarkModeViewModelImpl(
                DomainModule.provideSettingsDarkModeUseCase()
            ) as T
    }

    /**
     * Receives use case results. onError discards the throwable, so a failed request leaves the
     * flags at their last values.
     */
    private val _useCaseOutput by lazy {
        object : SettingsDarkModeUseCase.OutputPort {
            override fun onError(throwable: Throwable) {
            }

            /**
             * Writes all three flags on every update so exactly one is true. For example, OFF
             * gives light=true, dark=false, auto=false. Assigning value is only allowed on the
             * main thread, so callbacks must arrive there.
             */
            override fun onDarkModeUpdated(value: DarkMode) {
                when (value) {
                    DarkMode.ON -> {
                        _lightModeBtnState.value = false
                        _darkModeBtnState.value = true
                        _autoModeBtnState.value = false
                    }
                    DarkMode.OFF -> {
                        _lightModeBtnState.value = true
                        _darkModeBtnState.value = false
                        _autoModeBtnState.value = false
                    }
                    DarkMode.AUTO -> {
                        _lightModeBtnState.value = false
                        _darkModeBtnState.value = false
                        _autoModeBtnState.value = true
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Must run before any input port call, otherwise the use case has nowhere to deliver results.
     */
    init {
        useCase.outputPort = _useCaseOutput
    }

    /**
     * Starts at null so a newly bound observer sees "unknown" until the first onDarkModeUpdated
     * arrives.
     */
    private val _lightModeBtnState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(null)
    }
    private val _darkModeBtnState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(null)
    }
    private val _autoModeBtnState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(null)
    }

    override fun onLightModeBtnChecked() {
        useCase.inputPort.onLightModeSelected()
    }

    override fun onDarkModeBtnChecked() {
        useCase.inputPort.onDarkModeSelected()
    }

    override fun onAutoModeBtnChecked() {
        useCase.inputPort.onAutoModeSelected()
    }

    /**
     * Anything that is not a LifecycleOwner is silently ignored: nothing is observed and no
     * request is made. Each bind issues its own requestDarkMode, so binding all three buttons
     * sends three requests.
     */
    override fun bindLightModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit) {
        if (viewOwner is LifecycleOwner) {
            _lightModeBtnState.observe(viewOwner) { lambda(it) }
            useCase.inputPort.requestDarkMode()
        }
    }

    override fun bindDarkModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit) {
        if (viewOwner is LifecycleOwner) {
            _darkModeBtnState.observe(viewOwner) { lambda(it) }
            useCase.inputPort.requestDarkMode()
        }
    }

    override fun bindAutoModeBtnState(viewOwner: Any, lambda: (Boolean?) -> Unit) {
        if (viewOwner is LifecycleOwner) {
            _autoModeBtnState.observe(viewOwner) { lambda(it) }
            useCase.inputPort.requestDarkMode()
        }
    }
}
