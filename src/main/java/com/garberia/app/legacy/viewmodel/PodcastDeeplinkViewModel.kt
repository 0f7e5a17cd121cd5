/*
 * Resolves a podcast deep link into a channel or a program and publishes the result, or null,
 * through one mediator. getData picks the path from the bundle's titles: no program gives null at
 * once, a program alone loads the program, and a program plus channel tries the channel first and
 * loads the program on error. Each load adds a repository source to the same mediator, so
 * observers see whichever value arrives.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.garberia.app.legacy.repository.PodcastRepository
import com.garberia.app.legacy.vo.Status

class PodcastDeeplinkViewModel: ViewModel() {
    
    private val _podcastLiveData = MediatorLiveData<Any>()
    /**
     * Typed Any because it may carry a channel, a program or null.
     */
    val podcastLiveData: LiveData<Any> by lazy { _podcastLiveData }
    
    fun getData(extras: Bundle) {
        val podcastProgram = extras.getString("program_title")
        val podcastChannel = extras.getString("channel_title")
        // Both null and an empty title count as missing.
        if (podcastProgram.isNullOrEmpty()) {
            _podcastLiveData.value = null
            return
        }
    
        if (podcastChannel.isNullOrEmpty()) {
            getPodcastProgram(podcastProgram)
        } else {
            getPodcastChannel(podcastProgram, podcastChannel)
        }
    
    }
    
    private fun getPodcastProgram(podcastProgram: String) {
        val podcastProgramLiveData = PodcastRepository.loadPodcastProgram(null, podcastProgram, false)
        // Loading and any other status are skipped, so observers hear only of success or error.
        _podcastLiveData.addSource( podcastProgramLiveData ) {
            when (it?.status) {
                Status.SUCCESS -> {
                    _podcastLiveData.value = it?.data
                }
                Status.ERROR_CAN_RETRY, Status.ERROR_BLOCKING -> {
                    // Null tells observers the program could not be loaded.
                    _podcastLiveData.value = null
                }
                else -> {}
            }

        }
    }
    
    private fun getPodcastChannel(podcastProgram: String, podcastChannel: String) {
        val podcastChannelLiveData = PodcastRepository.loadPodcastChannelFromProgram(null, podcastChannel, podcastProgram, false)
        _podcastLiveData.addSource( podcastChannelLiveData ) {
            when (it?.status) {
                Status.SUCCESS -> {
                    _podcastLiveData.value = it?.data
                }
                // Fall back to the program when the channel cannot be loaded
                Status.ERROR_CAN_RETRY, Status.ERROR_BLOCKING -> {
                    getPodcastProgram(podcastProgram)
                }
                else -> {}
            }
        }
    }
}
