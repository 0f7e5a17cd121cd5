/*
 * Reads the answers of a poll question and posts a chosen answer. Both calls return the
 * PollAnswersImpl that ApiRequest produces from the web service call. Each call first checks the
 * question id, then fills the id placeholders of a configured endpoint template to get an absolute
 * URL. From that URL it gets the service, endpoint, ordered query map and API key. Only the read
 * sends a cache control header, which depends on forceNetwork.
 */
package com.garberia.app.legacy.api.repo

import androidx.annotation.WorkerThread

import com.garberia.app.legacy.api.model.poll.PollAnswersImpl

object PollDataSource {

    @WorkerThread
    fun apiGetPollAnswers(forceNetwork: Boolean, questionId: Long): PollAnswersImpl {

        // Zero and negative ids throw IllegalArgumentException before any URL is built or network
        // call is made.
        if (questionId <= 0) {
            throw IllegalArgumentException("Invalid question id !")
        }

        val completeUrl = getGetPollAnswersCompleteUrl(questionId.toString())

        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endpoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val cacheControlHeader = RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        val requestQueryMap = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()
        val retriever = RemoteDataSourceHelper.ApiRequest<PollAnswersImpl>()

        return retriever.execute(
            webservice.getPollAnswers(
                endpoint,
                cacheControlHeader,
                apiKey,
                requestQueryMap
            )
        )
    }

    @WorkerThread
    fun apiPostPollAnswer(questionId: Long, answerId: Long): PollAnswersImpl {

        // Only questionId is checked. answerId goes into the URL as given, zero or negative
        // included.
        if (questionId <= 0) {
            throw IllegalArgumentException("Invalid question id !")
        }

        val completeUrl =
            getPostPollAnswersCompleteUrl(questionId.toString(), answerId.toString())

        val webservice = RemoteDataSourceHelper.getWebServiceFromAbsoluteUrl(completeUrl)
        val endpoint = RemoteDataSourceHelper.getEndpointFromAbsoluteUrl(completeUrl)
        val requestQueryMap = RemoteDataSourceHelper.getOrderedQueryMapFromAbsoluteUrl(completeUrl)
        val apiKey = RemoteDataSourceHelper.getApiKey()
        val retriever = RemoteDataSourceHelper.ApiRequest<PollAnswersImpl>()

        // The cache control header keeps its default value
        return retriever.execute(
            webservice.postPollAnswers(
                endpoint,
                apiKey = apiKey,
                options = requestQueryMap
            )
        )
    }

    /**
     * For a relative template, replace swaps every "%s" for the question id. For example,
     * "polls/%s/answers" with id 42 becomes base + "polls/42/answers". A missing template throws
     * IllegalStateException.
     */
    private fun getGetPollAnswersCompleteUrl(questionId: String): String {
        val endpointPart1 = RemoteDataSourceHelper.getPollGetAnswersEndpoint()
        val endpointPart2 = if (endpointPart1 != null) {
            if (!endpointPart1.startsWith("http")) {
                 "${RemoteDataSourceHelper.getApiBaseUrl()}${endpointPart1.replace("%s", questionId)}"
            } else {
                endpointPart1
            }
        } else {
            null
        }
        return endpointPart2 ?: throw IllegalStateException("Video Endpoint not set!")
    }

    /**
     * Each replaceFirst swaps only the first remaining "%s", so the question id must come before
     * the answer id in the template. For example, "polls/%s/answer/%s" with 42 and 7 becomes base
     * + "polls/42/answer/7".
     */
    private fun getPostPollAnswersCompleteUrl(questionId: String, answerId: String): String {
        val endpointPart1 = RemoteDataSourceHelper.getPollPostAnswersEndpoint()
        val endpointPart2 = if (endpointPart1 != null) {
            if (!endpointPart1.startsWith("http")) {
                "${RemoteDataSourceHelper.getApiBaseUrl()}${endpointPart1.replaceFirst("%s", questionId).replaceFirst("%s", answerId)}"
            } else {
                endpointPart1
            }
        } else {
            null
        }
        return endpointPart2 ?: throw IllegalStateException("Video Endpoint not set!")
    }

}
