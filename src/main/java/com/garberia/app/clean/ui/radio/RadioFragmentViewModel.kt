/*
 * Drives the radio screen by loading the live stream URL and the current and next programs from
 * the gateways, then publishing the program fields and the equalizer and play-button visibility
 * through LiveData. loadUiData must run first, because it fills the private fields that
 * onPlayButtonClicked reads. It also subscribes to program updates and attaches an observer to
 * AudioHelper's global live state, and onCleared detaches that observer.
 */
package com.garberia.app.clean.ui.radio

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.clean.ui.common.fragment.AbsFragmentViewModel
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.audio.model.base.AudioStateImpl
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.domain.audio.LiveAudioGateway
import com.garberia.domain.audio.entity.LiveAudioState
import com.garberia.domain.programs.Program
import com.garberia.domain.programs.ProgramGateway
import kotlinx.coroutines.launch
import java.util.Date

class RadioFragmentViewModel(
    savedStateHandle: SavedStateHandle? = null,
    private val programGateway: ProgramGateway,
    private val liveAudioGateway: LiveAudioGateway,
) : AbsFragmentViewModel(savedStateHandle), RadioFragment.ViewModelContract {

    companion object {
        /**
         * Goes through ViewModelProvider, so the same owner gets back its cached instance instead
         * of a new one.
         */
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ) =
            ViewModelProvider(
                viewModelStoreOwner,
                Factory(savedStateRegistryOwner, defaultArgs)
            )[RadioFragmentViewModel::class.java]

        private class Factory(
            savedStateRegistryOwner: SavedStateRegistryOwner,
            defaultArgs: Bundle?
        ) : AbstractSavedStateViewModelFactory(
            savedStateRegistryOwner,
            defaultArgs
        ) {
            /**
             * Builds a RadioFragmentViewModel whatever modelClass asks for, so the unchecked cast
             * only holds when the request is for this class.
             */
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ) = RadioFragmentViewModel(
                handle,
                WebDataModule.provideProgramGateway(),
                WebDataModule.provideLiveAudioGateway()
            ) as T
        }
    }

    /**
     * Each stream starts holding null, so an observer sees null until the first post arrives.
     */
    private val _isEqualizerVisible = MutableLiveData<Boolean>(null)
    private val _isPlayButtonVisible = MutableLiveData<Boolean>(null)
    private val _currentProgramTitle = MutableLiveData<String>(null)
    private val _currentProgramTime = MutableLiveData<String>(null)
    private val _currentProgramImageUrl = MutableLiveData<String>(null)
    private val _nextProgramTitle = MutableLiveData<String>(null)

    /**
     * These are filled by loadUiData and replaced by the update callbacks. A null liveAudioUrl
     * makes the play button do nothing.
     */
    private var liveAudioUrl: String? = null
    private var currentProgram: Program? = null
    private var nextProgram: Program? = null

    override val isEqualizerVisible: LiveData<Boolean> get() = _isEqualizerVisible

    override val isPlayButtonVisible: LiveData<Boolean> get() = _isPlayButtonVisible

    override val currentProgramTitle: LiveData<String> get() = _currentProgramTitle

    override val currentProgramTime: LiveData<String> get() = _currentProgramTime

    override val currentProgramImageUrl: LiveData<String> get() = _currentProgramImageUrl

    override val nextProgramTitle: LiveData<String> get() = _nextProgramTitle

    /**
     * The three loads run one after another inside the coroutine. A missing next program is
     * allowed, but a null URL or current program stops the load before any observer or update
     * subscription is registered.
     */
    override fun loadUiData() {
        viewModelScope.launch {
            try {
                onStartLoading()
                liveAudioUrl = liveAudioGateway.getAudioLiveUrl()
                currentProgram = programGateway.loadCurrentProgram()
                nextProgram = programGateway.loadNextProgram()

                if (liveAudioUrl == null || currentProgram == null) {
                    onError()
                    return@launch
                }

                onCurrentProgramUpdate()
                onNextProgramUpdate()
                bindObservers()

                // Each callback overwrites its cached program and reposts the derived values, so
                // the screen follows schedule changes after the first load.
                programGateway.startProgramUpdates(
                    onCurrentProgramUpdateLambda = { program ->
                        currentProgram = program
                        onCurrentProgramUpdate()
                    },
                    onNextProgramUpdateLambda = { program ->
                        nextProgram = program
                        onNextProgramUpdate()
                    }
                )

                onStopLoading()
            } catch (throwable: Throwable) {
                Log.e(this::class.java.simpleName, "loadUiData() error", throwable)
                onStopLoading()
                onError()
            }
        }
    }

    /**
     * Works as a toggle. Taps are ignored while the stream is preparing, and a playing stream is
     * stopped. Otherwise a live track is started from the loaded URL, with the current program's
     * title and image as its metadata.
     */
    override fun onPlayButtonClicked() {
        when {
            AudioHelper.isPreparingLive -> return
            AudioHelper.isPlayingLive -> AudioHelper.stopWithAppContext()
            else -> {
                liveAudioUrl?.let { audioUrl ->
                    AudioHelper.playLiveWithAppContext(
                        AudioTrackFactory.createLiveAudioTrack(
                            audioUrl,
                            currentProgram?.title,
                            currentProgram?.image,
                            isRadioLive = true
                        )
                    )
                }
            }
        }
    }

    private fun onCurrentProgramUpdate() {
        currentProgram?.apply {
            _currentProgramTitle.postValue(title)
            // Joins the formatted start and end with a hyphen. If either time is missing, the
            // template inserts the text "null" in its place, e.g. "null-<end>".
            _currentProgramTime.postValue(
                "${longStartTime?.let { DateHelper.getProgramFormattedDate(Date(it)) }}-${longEndTime?.let {
                    DateHelper.getProgramFormattedDate(
                        Date(it)
                    )
                }}"
            )
            // postValue hands the value to the main thread, so posts made in quick succession may
            // only deliver the last one.
            _currentProgramImageUrl.postValue(image)
        }
    }

    private fun onNextProgramUpdate() {
        nextProgram?.apply {
            _nextProgramTitle.postValue(title)
        }
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays attached until removeObservers
     * runs.
     */
    private fun bindObservers() {
        AudioHelper.liveStateLiveData.observeForever(liveStateObserver)
    }

    private fun removeObservers() {
        AudioHelper.liveStateLiveData.removeObserver(liveStateObserver)
    }

    // Shows the equalizer while the live stream is active, the play button otherwise
    private val liveStateObserver = Observer<LiveAudioState> { state ->
        when (state.state) {
            // PREPARING counts as active so the play button is hidden before playback starts. Any
            // state outside these four leaves both flags unchanged.
            AudioStateImpl.PREPARING,
            AudioStateImpl.PLAYING -> {
                _isEqualizerVisible.postValue(true)
                _isPlayButtonVisible.postValue(false)
            }
            AudioStateImpl.PAUSED,
            AudioStateImpl.STOPPED -> {
                _isEqualizerVisible.postValue(false)
                _isPlayButtonVisible.postValue(true)
            }
        }
    }

    /**
     * Detaching here stops AudioHelper's shared LiveData from holding this cleared view model
     * through the observer.
     */
    override fun onCleared() {
        removeObservers()
        super.onCleared()
    }

}
