/*
 * Loads a page synchronously from the web service and returns it after NonApiObjectsInjector has
 * added recommendations, ads and the live-video entry to its contents. A page id that is not a URL
 * is first expanded through the dynamic-home endpoint template.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.WorkerThread

import com.garberia.domain.page.entity.Page

import java.io.IOException

object PageDataSource {

  @WorkerThread
  fun getPage(
    pageId: String,
    enableRecommendations: Boolean,
    adTarget: String?,
    forceNetwork: Boolean,
    isHomePage: Boolean,
    injectVideoLive: Boolean
  ): Page {
    // Any id starting with "http" is treated as an absolute URL.
    val pageAbsoluteUrl =
      if (!pageId.startsWith("http")) getDynamicHomeCompleteUrl(pageId) else pageId
    return getAbsoluteUrlPage(
      pageAbsoluteUrl = pageAbsoluteUrl,
      inFeedEnabled = enableRecommendations,
      adTarget = adTarget,
      forceNetworkCall = forceNetwork,
      isHomePage = isHomePage,
      injectLiveVideo = injectVideoLive
    )
  }

  @WorkerThread
  private fun getAbsoluteUrlPage(
    pageAbsoluteUrl: String,
    inFeedEnabled: Boolean,
    adTarget: String?,
    forceNetworkCall: Boolean,
    isHomePage: Boolean,
    injectLiveVideo: Boolean
  ): Page {
    val service =
      RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(pageAbsoluteUrl)
    val endpoint =
      RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(pageAbsoluteUrl)
    val cacheControl =
      RemoteDataSourceHelper.getCacheControlHeader(forceNetworkCall)
    val queryMap =
      RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(pageAbsoluteUrl)
    val apiKey = RemoteDataSourceHelper.getApiKey()
    // execute() blocks until the response arrives, hence the worker-thread requirement.
    val response = service.getPage(
      endpointPath = endpoint,
      cacheControl = cacheControl,
      apiKey = apiKey,
      options = queryMap
    ).execute().body()
    val page = response?.page

    if (page != null) {
      // Injection runs only when there are contents to insert into.
      if (!page.contents.isNullOrEmpty()) {
        NonApiObjectsInjector.injectContents(
          page = page,
          enableRecommendations = inFeedEnabled,
          adTarget = adTarget,
          isHomePage = isHomePage,
          injectVideoLive = injectLiveVideo
        )
      }
      return page
    }

    // A missing body or page is reported as an IOException.
    throw IOException("Result body or page null!")
  }

  private fun getDynamicHomeCompleteUrl(pageName: String): String {
    val endpointPath = RemoteDataSourceHelper.getDynamicHomeEndpointAndParams()
    val completeUrl = if (endpointPath != null) {
      if (!endpointPath.startsWith("http")) {
        // "%s" in a relative template becomes the page name, prefixed with the API base URL. An
        // absolute template is used as-is, with no substitution.
        RemoteDataSourceHelper.getApiBaseUrl() + endpointPath.replace("%s", pageName)
      } else {
        endpointPath
      }
    } else null

    return completeUrl ?: throw IllegalStateException("Dynamic Home Endpoint not set!")
  }
}
