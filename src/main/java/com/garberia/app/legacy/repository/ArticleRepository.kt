package com.garberia.app.legacy.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.garberia.app.legacy.api.repo.ArticleDataSource
import com.garberia.app.legacy.repository.paging.ArticleListDataSource
import com.garberia.app.legacy.vo.NetworkPagedList
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.article.entity.Article
import com.garberia.domain.article.entity.DetailedArticle

object ArticleRepository {

  /**
   * forceNetwork is passed straight to the data source to choose between network and cached data.
   */
  fun loadArticle(id: Long, forceNetwork: Boolean): LiveData<Resource<DetailedArticle>> {
    return object : ResourceCall<DetailedArticle>() {
      public override fun callImpl(): DetailedArticle {
        return ArticleDataSource.apiGetDetailedArticle(forceNetwork, id)
      }
    }.call()
  }

  /**
   * Inits paging list of articles
   */
  @MainThread
  fun loadArticlePagedList(
      category: String?, absoluteUrl: String?, enableRecommendations: Boolean, adTarget: String?
  ): LiveData<NetworkPagedList<Article>> {
    // create a dataSource factory
    val iDataSourceFactory: ArticleListDataSource.Factory =
        ArticleListDataSource.Factory(category,absoluteUrl,enableRecommendations, adTarget)

    // create a paged list config
    val iPagedListConfig: PagedList.Config = PagedList.Config.Builder().setEnablePlaceholders(false)
        .setInitialLoadSizeHint(20).setPageSize(20).setPrefetchDistance(5).build()

    //Get the paged list
    val iPagedList: LiveData<PagedList<Article>> =
        LivePagedListBuilder(
            iDataSourceFactory,
            iPagedListConfig
        ).build()

    //Construct the network state to listen for the loading state
    val iNetworkPagedList: MediatorLiveData<NetworkPagedList<Article>> = MediatorLiveData()
    // Each paged list update is sent with a null network status.
    iNetworkPagedList.addSource(iPagedList) {
      iNetworkPagedList.value = NetworkPagedList(it, null)
    }
    // Each network status change is sent with a null paged list, so observers must handle either
    // field being null.
    iNetworkPagedList.addSource(iDataSourceFactory.networkStatus) {
      iNetworkPagedList.value = NetworkPagedList(null, it)
    }

    // Each emission carries either a list or a status, never both; sources call back on the main
    // thread, and each value is set there, since a posted list would be lost to a status posted
    // before it is sent.
    return iNetworkPagedList
  }
}
