package com.garberia.app.legacy.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.garberia.app.legacy.api.repo.VideoDataSource
import com.garberia.app.legacy.repository.paging.VideoListDataSource
import com.garberia.app.legacy.vo.NetworkPagedList
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.video.entity.Video

object VideoRepository {

    @MainThread
    fun loadVideoPagedList(
        category: String?,
        absoluteUrl: String?,
        enableRecommendations: Boolean,
        adTarget: String?,
        articleLinkReplay: ArticleLinkReplay? = null
    ): LiveData<NetworkPagedList<Video>> {
        val factory =
            VideoListDataSource.Factory(
                category,
                absoluteUrl,
                enableRecommendations,
                adTarget,
                articleLinkReplay
            )
        // Placeholders are off, so the list size grows as pages arrive; a prefetch distance of 5
        // requests the next page when 5 items remain.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(5)
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .build()

        // The paged list is rebuilt whenever the factory's data source is invalidated, and each
        // rebuild is forwarded through the mediator.
        val realtimePagedLiveData = LivePagedListBuilder(factory, config).build()

        return MediatorLiveData<NetworkPagedList<Video>>().also {
            // Each new list is paired with the current network status; that status may be null
            // before the factory has reported one. Values are set, not posted: sources call back on
            // the main thread, and a posted list would be lost to a status posted before it is sent.
            it.addSource(realtimePagedLiveData) { pagedList ->
                it.value = NetworkPagedList(pagedList, factory.networkStatus.value)
            }
            // A status change sends a null list, so observers must keep the last list they
            // received rather than treat null as empty.
            it.addSource(factory.networkStatus) { status ->
                it.value = NetworkPagedList(null, status)
            }
        }
    }

    fun loadVideo(id: Long): LiveData<Resource<Video>> {
        return object : ResourceCall<Video>() {
            override fun callImpl(): Video {
                return VideoDataSource.apiGetVideo(true, id)
            }
        }.call()
    }

    fun loadVideoList(category: String?, absoluteUrl: String?, page: Int): LiveData<Resource<List<Video>>> {
        return object : ResourceCall<List<Video>>() {
            override fun callImpl(): List<Video> {
                return VideoDataSource.apiGetVideoList(true, category, absoluteUrl, page)
            }
        }.call()
    }
}
