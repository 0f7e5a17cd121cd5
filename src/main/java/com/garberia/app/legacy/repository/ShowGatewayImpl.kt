/*
 * Keeps an in-memory list of shows and answers lookups from it. preloadApiShows fills the list
 * from remote config shows, adding the web API show list in front when that feature and endpoint
 * are available. The load methods wrap lookups in ResourceCall and return LiveData. Podcast data
 * is merged into whatever shows the cache holds at the time of the sync, which runs before a new
 * list is stored.
 */
package com.garberia.app.legacy.repository

import android.util.Log

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource
import com.garberia.app.legacy.api.repo.RemoteDataSourceHelper
import com.garberia.app.legacy.api.repo.ShowDataSource
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.show.ShowGateway

object ShowGatewayImpl : Loggable, ShowGateway {

    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy {
        WebDataModule.provideRemoteConfigGateway()
    }

    // ----------------------------------------------------------------------------------------
    // Api data

    private var showsCache: List<ShowImpl>? = null

    /**
     * Returns false both before any preload has stored a list and when the stored list is empty.
     */
    fun hasShows() = showsCache?.isNotEmpty() ?: false

    fun loadRemoteConfigShows(): LiveData<Resource<List<ShowImpl>>> {
        return object : ResourceCall<List<ShowImpl>>() {
            override fun callImpl(): List<ShowImpl> = getRemoteConfigShows()
        }.call()
    }

    fun loadShow(id: Int): LiveData<Resource<ShowImpl>> {
        return object : ResourceCall<ShowImpl>() {
            override fun callImpl(): ShowImpl = getShowById(id)
        }.call()
    }

    fun loadShowByProgramTitle(programTitle: String): LiveData<Resource<ShowImpl>> {
        return object : ResourceCall<ShowImpl>() {
            override fun callImpl(): ShowImpl = getShowByProgramTitle(programTitle)
        }.call()
    }

    @WorkerThread
    fun syncShowsAndPodcastPrograms() {
        // With no cache there is nothing to sync. A failure on one show is logged and the loop
        // moves on to the next show.
        val showsWithPodcast = showsCache?.filter(ShowImpl::hasPodcasts) ?: listOf()
        showsWithPodcast.forEach {
            try {
                val podcastProgram =
                    PodcastDataSource.apiGetPodcastProgram(null, it.programTitle, false)

                if (podcastProgram.hasSingleChannel()) {
                    it.programSingleChannelTitle = podcastProgram.singleChannelTitle
                    it.programSingleChannelUrl = podcastProgram.singleChannelUrl
                }

                podcastProgram.showId = it.id

                // An empty channel list throws here, after the single-channel fields and showId
                // have already been set.
                it.programSummary = podcastProgram.getChannels()[0].summary
            } catch (ex: Exception) {
                Log.e(logTag(), "ShowRepository : sync With Podcast Program failed", ex)
            }
        }
    }

    /**
     * A match on programTitle always beats a match on alternativeTitle. For example, if show A has
     * alternativeTitle "X" and show B has programTitle "X", the lookup returns B.
     */
    fun getCachedShowByProgramTitle(programTitle: String): ShowImpl? {
        showsCache?.let {
            return it.firstOrNull {
                it.programTitle == programTitle
            } ?: it.firstOrNull {
                it.alternativeTitle == programTitle
            }
        }
        return null
    }

    @WorkerThread
    private fun getRemoteConfigShows(): List<ShowImpl> {

        (remoteConfigValuesGateway.remoteConfigShows as List<ShowImpl>?)?.let {
            // try sync Shows with Podcast Program
            syncShowsAndPodcastPrograms()

            // return shows
            return it
        }

        // no shows in remote config
        return listOf()
    }

    /**
     * The web API shows are placed first, so id and title lookups prefer them over remote config
     * shows that share an id or title. If the API call fails, the cache falls back to the remote
     * config shows.
     */
    override fun preloadApiShows() {
        val remoteConfigShows = getRemoteConfigShows()

        // endpoint to load shows from webapi
        if (FeatureDecisions.isEnrichedShowsEnabled() && RemoteDataSourceHelper.getShowListEndpoint()
                .isNullOrEmpty().not()
        ) {
            ShowDataSource.apiGetShowList(false, successLambda = {
                showsCache = it.getShowList() as List<ShowImpl> + remoteConfigShows
            }, failureLambda = {
                showsCache = remoteConfigShows
            })
        } else {
            // otherwise fallback to rc only
            showsCache = remoteConfigShows
        }
    }

    @WorkerThread
    private fun getShowById(id: Int): ShowImpl {
        // This throws when nothing has been cached yet and also when the id is not in the cache.
        return showsCache?.firstOrNull {
            it.id == id
        } ?: throw Exception("Show object not found")
    }

    @WorkerThread
    private fun getShowByProgramTitle(programTitle: String): ShowImpl {
        // Only programTitle is checked here, not alternativeTitle. Any error from the podcast API
        // is replaced by a generic exception, and the original cause is dropped.
        return showsCache?.firstOrNull {
            it.programTitle == programTitle
        } ?: try {
            PodcastDataSource.apiGetPodcastProgram(null, programTitle, false).asShow()
        } catch (ex: Exception) {
            throw Exception("Podcast program not found")
        }
    }
}
