/*
 * Pages article lists for the Android Paging library, where the Factory builds a new
 * ArticleListDataSource for each paging generation and hands every instance the same networkStatus
 * LiveData. loadInitial resets the item count, posts LOADING, fetches page 1, then posts SUCCESS
 * or ERROR_CAN_RETRY. loadAfter then asks for keys 2, 3 and upward, and each request passes how
 * many non-injected articles came before it. Only loadInitial posts status, so a failed later page
 * just ends paging.
 */
package com.garberia.app.legacy.repository.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.garberia.app.legacy.api.repo.ArticleDataSource
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.article.entity.Article
import com.garberia.domain.core.entity.InjectedItem

class ArticleListDataSource (private val category: String?,
                             private val absoluteUrl: String?,
                             private val enableRecommendations: Boolean,
                             private val adTarget: String?,
                             private var outNetworkStatus: MutableLiveData<Status>)
    : PageKeyedDataSource<Int, Article>(), Loggable {

    class Factory(private val category: String?,
                  private val absoluteUrl: String?,
                  private val enableRecommendations: Boolean,
                  private val adTarget: String? = null) : DataSource.Factory<Int, Article>(), Loggable {

        /**
         * Every data source this factory creates shares this LiveData, so an observer keeps
         * getting status after the list is invalidated and recreated.
         */
        var networkStatus = MutableLiveData<Status>()

        override fun create(): DataSource<Int, Article> {
            return ArticleListDataSource(category, absoluteUrl, enableRecommendations, adTarget, networkStatus)
        }
    }

    /**
     * Counts the articles received so far, leaving out InjectedItem entries. For example, page 1
     * with 20 articles plus 2 injected items sends page 2 with 20.
     */
    private var receivedItemCount = 0

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Article>) {
        // Pages are only appended, never prepended
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Article>) {

        // Starts the count from zero for this initial load.
        receivedItemCount = 0
        outNetworkStatus.postValue(Status.LOADING)
        ArticleDataSource.apiAsyncGetArticlesList(
            forceNetwork = false,
            categoryId = category,
            absoluteUrl = absoluteUrl,
            page = 1,
            receivedItemCount = receivedItemCount,
            enableRecommendations = enableRecommendations,
            adTarget = adTarget,
            successLambda = { data ->

                receivedItemCount += data.filter { it !is InjectedItem }.size

                outNetworkStatus.postValue(Status.SUCCESS)

                callback.onResult(data,null,2)
            },
            failureLambda = {
                outNetworkStatus.postValue(Status.ERROR_CAN_RETRY)
                callback.onResult(emptyList(), null, null)
            })
    }

    /**
     * The key is the page number returned by the previous load. A null next key after a failure
     * stops any further loadAfter calls.
     */
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Article>) {
        ArticleDataSource.apiAsyncGetArticlesList(
            forceNetwork = false,
            categoryId = category,
            absoluteUrl = absoluteUrl,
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
}
