/*
 * Declares setup steps for the app configuration, the UI and the remote data source. The data
 * source step takes an optional API key, one URL per endpoint and a reset flag.
 */
package com.garberia.domain.appPrepare

interface AppUiPrepareGateway {

    fun prepareAppConf()

    fun prepareAppUi()

    fun prepareRemoteDataSource(
        apiKey: String?,
        directStudioWebServiceUrl: String,
        dynamicHomeUrl: String,
        articleListUrl: String,
        podcastListUrl: String,
        programListUrl: String,
        articleUrl: String,
        videoUrl: String,
        videoListUrl: String,
        lastVideosUrl: String,
        liveUrl: String,
        urlLiveUrl: String,
        frequenciesUrl: String,
        pollAnswersGetUrl: String,
        pollAnswersPostUrl: String,
        showListUrl: String,
        reset: Boolean
    )
}
