/*
 * Gathers what a live audio screen shows into the one MediatorLiveData passed in by the base
 * class: remote-config shows, the current program, the live stream URL, the shared audio player
 * state and a poll for the given page. bindSourcesToMediator adds each source, copies every value
 * it emits unchanged into the mediator, and records the source in listOfLiveDataProviders. The
 * program and URL are fetched in viewModelScope coroutines, and a failure in either becomes an
 * ERROR_CAN_RETRY resource.
 */
package com.garberia.app.clean.ui.liveaudio

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garberia.app.clean.plugins.webData.LiveAudioGatewayImpl
import com.garberia.app.clean.plugins.webData.ProgramGatewayImpl
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.repository.PollRepository
import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.page.entity.Item
import com.garberia.domain.programs.Program
import kotlinx.coroutines.launch

class LiveAudioViewModel(private val pollPageId: String) : AbsMultipleDataSourceViewModel() {


    private var _showsLiveData: LiveData<Resource<List<ShowImpl>>>? = null
    /**
     * Holds null until refreshProgram stores a success or error resource.
     */
    private val _currentProgramLiveData = MutableLiveData<Resource<Program>>(null)

    /**
     * Starts as loading with no data, so observers see a loading state before refreshAudioLiveUrl
     * posts its result.
     */
    private var _audioLiveUrlLiveData = MutableLiveData<Resource<String>>(Resource.loading(null))
    private var _liveAudioPollLiveData: LiveData<Resource<Item>>? = null

    companion object {

        fun create(pollPageId: String): LiveAudioViewModel {
            // Calls the Factory directly instead of going through a ViewModelProvider, so the new
            // instance is not kept in any ViewModelStore.
            return Factory(pollPageId).create(LiveAudioViewModel::class.java)
        }

        private class Factory(private val pollPageId: String) : ViewModelProvider.Factory {
            /**
             * The cast is unchecked, so a LiveAudioViewModel is returned whatever class is
             * requested.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = LiveAudioViewModel(
                pollPageId
            ) as T
        }
    }

    /**
     * All sources feed the same mediator, so its value is whichever source emitted last, and the
     * values have different types; bundle and forceNetwork are not read here.
     */
    @MainThread
    override fun bindSourcesToMediator(
        mediatorLiveData: MediatorLiveData<Any>,
        bundle: Bundle,
        forceNetwork: Boolean
    ) {
        // Each call replaces this field with a new LiveData, and the !! cannot fail right after
        // the assignment.
        _showsLiveData = ShowGatewayImpl.loadRemoteConfigShows()
        mediatorLiveData.addSource(_showsLiveData!!) {
            mediatorLiveData.setValue(it)
        }
        listOfLiveDataProviders.add(_showsLiveData)

        mediatorLiveData.addSource(_currentProgramLiveData) {
            mediatorLiveData.setValue(it)
        }
        listOfLiveDataProviders.add(_currentProgramLiveData)
        refreshProgram()

        mediatorLiveData.addSource(_audioLiveUrlLiveData) {
            mediatorLiveData.setValue(it)
        }
        listOfLiveDataProviders.add(_audioLiveUrlLiveData)
        refreshAudioLiveUrl()

        // This LiveData comes from AudioHelper and is not created here, so its current value is
        // forwarded as well.
        mediatorLiveData.addSource(AudioHelper.liveStateLiveData) {
            mediatorLiveData.setValue(it)
        }
        listOfLiveDataProviders.add(AudioHelper.liveStateLiveData)

        _liveAudioPollLiveData = PollRepository.loadLiveAudioPoll(pollPageId)
        mediatorLiveData.addSource(_liveAudioPollLiveData!!) {
            mediatorLiveData.setValue(it)
        }
        listOfLiveDataProviders.add(_liveAudioPollLiveData)

    }

    private fun refreshAudioLiveUrl() {
        viewModelScope.launch {
            try {
                val audioLiveUrl = LiveAudioGatewayImpl.getAudioLiveUrl()
                // postValue may be called from any thread, and if a second post comes before
                // dispatch, only the later value is delivered.
                _audioLiveUrlLiveData.postValue(Resource(Status.SUCCESS, audioLiveUrl))
            } catch (e: Exception) {
                // Only the exception message is kept, and it may be null.
                _audioLiveUrlLiveData.postValue(
                    Resource(
                        Status.ERROR_CAN_RETRY,
                        null,
                        e.message
                    )
                )
            }
        }
    }

    private fun refreshProgram() {
        viewModelScope.launch {
            try {
                val currentProgram = ProgramGatewayImpl.loadCurrentProgram()
                // Assigned with setValue, so the update stays on the main thread and only works if
                // viewModelScope runs this on the main dispatcher; an exception from
                // loadCurrentProgram becomes an ERROR_CAN_RETRY resource carrying only the message.
                _currentProgramLiveData.value = Resource(Status.SUCCESS, currentProgram, null)
            } catch (e: Exception) {
                _currentProgramLiveData.value = Resource(
                    Status.ERROR_CAN_RETRY,
                    null,
                    e.message
                )
            }
        }
    }

}
