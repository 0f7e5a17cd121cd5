/*
 * Feeds one shared mediator with a video and its related-video list, both loaded through
 * VideoRepository. The base class calls bindSourcesToMediator on load and on refresh, after
 * removing earlier sources. Each source added here is also recorded in listOfLiveDataProviders so
 * that the removal can find it. The related list is keyed either by the category in the bundle or,
 * when that is 0, by the loaded video's section.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garberia.app.legacy.repository.VideoRepository
import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.video.entity.Video

class VideoArticleViewModel : AbsMultipleDataSourceViewModel() {

    companion object {
        private val logTag = VideoArticleViewModel::class.java.simpleName
    }

    private var videoLiveData: LiveData<Resource<Video>>? = null
    private var relatedVideosLiveData: LiveData<Resource<List<Video>>>? = null


    override fun bindSourcesToMediator(
        mediatorLiveData: MediatorLiveData<Any>,
        bundle: Bundle,
        forceNetwork: Boolean
    ) {
        // getLong returns 0 when the key is absent, so a missing category_id takes the
        // section-based path.
        val category = bundle.getLong("category_id")
        val videoId = bundle.getLong("video_id")

        videoLiveData = VideoRepository.loadVideo(videoId)

        videoLiveData!!.let {

            mediatorLiveData.addSource(it) {
                mediatorLiveData.value = it

                // Without a category, related videos come from the loaded video's section
                if (it.status == Status.SUCCESS && it.data != null && category == 0L)
                    loadRelatedVideoList(mediatorLiveData, it.data!!.sectionId.toLong())

            }

            // Without this record, the next reload could not detach this source from the shared
            // mediator.
            listOfLiveDataProviders.add(it)
        }

        if(category != 0L)
        loadRelatedVideoList(mediatorLiveData, category)

    }

    private fun loadRelatedVideoList(
        mediatorLiveData: MediatorLiveData<Any>,
        category: Long
    ) {
        // Only the first page is requested, and the numeric category is sent as a string.
        relatedVideosLiveData = VideoRepository.loadVideoList(
            category = category.toString(),
            absoluteUrl = null,
            page = 1
        )

        relatedVideosLiveData!!.let {
            mediatorLiveData.addSource(it) {
                mediatorLiveData.value = it
            }
            listOfLiveDataProviders.add(it)
        }
    }
}
