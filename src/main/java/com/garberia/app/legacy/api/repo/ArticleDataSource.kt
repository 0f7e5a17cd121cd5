/*
 * Builds article URLs from configured endpoint templates and fetches articles through a Retrofit
 * webservice. A list is fetched asynchronously with callbacks, and a detailed article
 * synchronously. Both paths split the complete URL through RemoteDataSourceHelper into a
 * webservice, endpoint, cache-control header, query map and API key. The list path reports
 * failures through failureLambda instead of throwing, while the detail path lets exceptions reach
 * its caller.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.garberia.app.legacy.api.http.webservice.NimApiWebservice
import com.garberia.app.legacy.api.model.article.ArticleListResponse
import com.garberia.app.legacy.api.model.article.DetailedArticleImpl
import com.garberia.domain.article.entity.Article
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.remoteconf.entity.NimApiItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ArticleDataSource {

    /**
     * Async function to query articles
     */
    @MainThread
    fun apiAsyncGetArticlesList(forceNetwork: Boolean,
                                categoryId: String?,
                                absoluteUrl: String? = null,
                                page: Int,
                                receivedItemCount: Int,
                                enableRecommendations: Boolean,
                                adTarget: String?,
                                successLambda: (List<Article>) -> Unit,
                                failureLambda: (Throwable) -> Unit
    ) {
        // This does not return after reporting: with both arguments null, completeUrl is also
        // null, so the request block is skipped.
        if (absoluteUrl == null && categoryId == null)
            failureLambda(IllegalArgumentException("No category or url arguments!"))

        try {
            // An absolute URL takes precedence over categoryId, and a missing list endpoint throws
            // IllegalStateException, which the outer catch passes to failureLambda.
            val completeUrl = absoluteUrl
                    ?: if (categoryId == null) null else getArticleListCompleteUrl(categoryId)
            if (completeUrl != null) {

                // Creating webservice and request parameters from the absolute url
                val webservice: NimApiWebservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
                val endPoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
                val cacheControl = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
                // The query map comes from the URL's own query string and is mutable, so the page
                // number is added to it afterwards.
                val parameters = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
                val apiKey = RemoteDataSourceHelper.getApiKey()

                // Add Page parameter which isn't given in the parameters
                parameters["page"] = page.toString()

                // Request and async return
                webservice.getArticlesList(endPoint, cacheControl, apiKey, parameters)
                        .enqueue(object : Callback<ArticleListResponse> {
                            // A missing body or a missing articles list counts as failure, and an
                            // exception from injectItems or from successLambda itself also ends in
                            // failureLambda.
                            override fun onResponse(call: Call<ArticleListResponse>, response: Response<ArticleListResponse>) {
                                try {
                                    val articlesList = response.body()?.articles

                                    // Successful only if there is a list
                                    if (articlesList != null) {
                                        // Adding objects client side
                                        NonApiObjectsInjector.injectItems(articlesList as MutableList<NimApiItem>, Article::class, enableRecommendations, adTarget, receivedItemCount)
                                        // This is the same list instance passed to injectItems, so
                                        // it includes any items injected on the client side.
                                        successLambda.invoke(articlesList)
                                    } else
                                        failureLambda.invoke(Exception("No articles received!"))

                                } catch (e: Exception) {
                                    failureLambda.invoke(e)
                                }
                            }

                            // Transport failures such as timeouts or no connectivity arrive here,
                            // not in onResponse.
                            override fun onFailure(call: Call<ArticleListResponse>, t: Throwable) {
                                failureLambda.invoke(t)
                            }

                        })


            }

        } catch (e: Exception) {
            failureLambda.invoke(e)
        }

    }


    /**
     * The request runs synchronously, and exceptions from building the URL or from
     * ApiRequest.execute propagate to the caller.
     */
    @WorkerThread
    fun apiGetDetailedArticle(forceNetwork: Boolean, articleId: Long): DetailedArticle {

        val completeUrl = getArticleCompleteUrl(articleId.toString())

        // Creating webservice and request parameters from the absolute url
        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endPoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val cacheControl = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        val parameters = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()


        return RemoteDataSourceHelper.ApiRequest<DetailedArticleImpl>()
                .execute(
                        webservice.getArticle(endPoint, cacheControl, apiKey, parameters)
                )

    }

    /**
     * For a relative template, the base URL is prefixed and each "%s" is replaced, so
     * "list/%s?n=20" with category "7" becomes base + "list/7?n=20". A template starting with
     * "http" is returned unchanged, without substitution.
     */
    private fun getArticleListCompleteUrl(category: String): String {
        val endPoint = RemoteDataSourceHelper.getArticleListEndpointAndParams()
        return if (endPoint != null)
            if (!endPoint.startsWith("http")) RemoteDataSourceHelper.getApiBaseUrl() + endPoint.replace("%s", category) else endPoint
        else
            throw IllegalStateException("Article List Endpoint not set!")

    }

    /**
     * This follows the same rule as the list URL, with the article id filling "%s", and an
     * absolute template ignores the id.
     */
    private fun getArticleCompleteUrl(articleId: String): String {
        val endPoint = RemoteDataSourceHelper.getArticleEndpointAndParams()
        return if (endPoint != null)
            if (!endPoint.startsWith("http")) RemoteDataSourceHelper.getApiBaseUrl() + endPoint.replace("%s", articleId) else endPoint
        else
            throw IllegalStateException("Article Endpoint not set!")

    }


}
