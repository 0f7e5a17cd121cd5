/*
 * Exposes the live audio poll lookup for a page id as LiveData, backed by a background
 * LoadLiveAudioPollCall.
 */
package com.garberia.app.legacy.repository

import androidx.lifecycle.LiveData

import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.page.entity.Item

object PollRepository {
    fun loadLiveAudioPoll(pollPageId: String): LiveData<Resource<Item>> {
        val call = LoadLiveAudioPollCall(pollPageId)
        return call.call()
    }
}
