/*
 * Pages videos for the Paging library, with an optional ArticleLinkReplay placed at the head of
 * the list. The Factory gives each VideoListDataSource the same networkStatus LiveData.
 * loadInitial posts LOADING and then SUCCESS or ERROR_CAN_RETRY, while loadAfter requests keys 2,
 * 3 and upward without touching status. Both route through loadVideoListForPage, which chooses the
 * latest-videos call when neither category nor absoluteUrl is set. Both add only non-injected
 * items to receivedItemCount, and the service gets that count with the next page request.
 */
package com.garberia.app.legacy.repository.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.garberia.app.legacy.api.model.article.ArticleLinkReplayImpl
import com.garberia.app.legacy.api.repo.VideoDataSource
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.article.entity.ArticleReplayType
import com.garberia.domain.core.entity.InjectedItem
import com.garberia.domain.video.entity.Video

class VideoListDataSource (private val category: String?,
                           private val absoluteUrl: String?,
                           private val enableRecommendations: Boolean,
                           private val adTarget: String?,
                           private var outNetworkStatus: MutableLiveData<Status>,
                           private val articleLinkReplay: ArticleLinkReplay?)
    : PageKeyedDataSource<Int, Video>(), Loggable {

    class Factory(private val category: String?,
                  private val absoluteUrl: String?,
                  private val enableRecommendations: Boolean,
                  private val adTarget: String? = null,
                  private val articleLinkReplay: ArticleLinkReplay? = null) : DataSource.Factory<Int, Video>() {

        /**
         * Every data source this factory creates shares this LiveData, so observers keep getting
         * status across invalidation and recreation.
         */
        var networkStatus = MutableLiveData<Status>()

        override fun create(): DataSource<Int, Video> {
            return VideoListDataSource(category, absoluteUrl, enableRecommendations, adTarget, networkStatus, articleLinkReplay)
        }
    }

    /**
     * Counts the videos received so far, leaving out InjectedItem entries. For example, 15 videos
     * and 3 injected items on page 1 send page 2 with 15.
     */
    private var receivedItemCount = 0

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Video>) {
        // Pages are only appended, never prepended
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Video>) {

        // The count is reset before the LONG replay check, so a reload starts from zero on both
        // paths.
        receivedItemCount = 0
        outNetworkStatus.postValue(Status.LOADING)

        // A LONG replay is shown alone, with no previous or next key, so no video page is ever
        // requested and the status is set to SUCCESS.
        if (articleLinkReplay?.articleReplayType == ArticleReplayType.LONG) {
            outNetworkStatus.postValue(Status.SUCCESS)
            callback.onResult(listOf(articleLinkReplay as ArticleLinkReplayImpl), null, null)
            return
        }

        // The replay, when present, is added in front after counting, so it never adds to
        // receivedItemCount. The next key is 2 either way.
        loadVideoListForPage(
            page = 1,
            receivedItemCount = receivedItemCount,
            enableRecommendations = enableRecommendations,
            adTarget = adTarget,
            successLambda = { data ->

                receivedItemCount += data.filter { it !is InjectedItem }.size

                outNetworkStatus.postValue(Status.SUCCESS)

                val dataToPost = data.toMutableList()
                if (articleLinkReplay != null) dataToPost.add(0, articleLinkReplay as ArticleLinkReplayImpl)

                callback.onResult(dataToPost,null,2)
            },
            failureLambda = {
                outNetworkStatus.postValue(Status.ERROR_CAN_RETRY)
                callback.onResult(emptyList(), null, null)
            })
    }

    /**
     * A failure posts an empty page with a null next key, which ends paging and leaves
     * networkStatus unchanged.
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Video>) {

        loadVideoListForPage(
            page = params.key,
            receivedItemCount = receivedItemCount,
            enableRecommendations = enableRecommendations,
            adTarget = adTarget,
            successLambda = { data ->
                receivedItemCount += data.filter { it !is InjectedItem }.size
                callback.onResult(data,params.key +1 )
            },
            failureLambda = {
                callback.onResult(emptyList(), null)
            })
    }

    /**
     * These parameters shadow the fields with the same names. Callers pass the current field
     * values, so each request carries the count as it stands at call time.
     */
    private fun loadVideoListForPage(page: Int,
                                     receivedItemCount: Int,
                                     enableRecommendations: Boolean,
                                     adTarget: String?,
                                     successLambda: (List<Video>) -> Unit,
                                     failureLambda: (Throwable) -> Unit) {
        // With both filters null, for example Factory(null, null, false), the latest-videos list
        // is paged. If either filter is set, both are passed to the filtered call, and one of them
        // may still be null.
        if (category == null && absoluteUrl == null) {
            VideoDataSource.apiAsyncGetLastVideoListForPage(
                forceNetwork = false,
                page = page,
                receivedItemCount = receivedItemCount,
                enableRecommendations = enableRecommendations,
                adTarget = adTarget,
                successLambda = successLambda,
                failureLambda = failureLambda)
        } else {
            VideoDataSource.apiAsyncGetVideoListForPage(
                forceNetwork = false,
                category = category,
                absoluteUrl = absoluteUrl,
                page = page,
                receivedItemCount = receivedItemCount,
                enableRecommendations = enableRecommendations,
                adTarget = adTarget,
                successLambda = successLambda,
                failureLambda = failureLambda)
        }
    }
}
