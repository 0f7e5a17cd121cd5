/*
 * Implements the domain's app-preparation gateway by forwarding to static setup on the application
 * class and to the remote data source helper. UI and configuration preparation run only while
 * MainNavigationActivity.instance is non-null, and otherwise do nothing. The application is held
 * through a weak reference, so remote data source preparation does nothing once the reference has
 * been cleared.
 */
package com.garberia.app.clean.ui.appPrepare

import android.app.Application
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.api.repo.RemoteDataSourceHelper
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.domain.appPrepare.AppUiPrepareGateway
import java.lang.ref.WeakReference

class AppUiPrepareGatewayImpl(app: Application) : AppUiPrepareGateway {

    /**
     * Weak, so the gateway does not keep the Application reachable; callers get no signal when the
     * reference is gone.
     */
    private val weakApp = WeakReference(app)

    override fun prepareAppUi() {
        // The instance is read once, and that value is what gets passed on.
        MainNavigationActivity.instance?.let {
            AbsApplication.prepareUiDependentModulesAsync(it)
        }
    }

    override fun prepareAppConf() {
        MainNavigationActivity.instance?.let {
            AbsApplication.prepareConfDependentModules(it)
        }
    }

    override fun prepareRemoteDataSource(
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
        reset: Boolean,
    ) {
        weakApp.get()?.let {
            // The API base URL comes from the config provider for this application; every other
            // argument, including reset, is forwarded in the order received.
            RemoteDataSourceHelper.prepare(
                it,
                AbsApplication.appInstance.configProvider.getApiUrl(it),
                apiKey,
                directStudioWebServiceUrl,
                dynamicHomeUrl,
                articleListUrl,
                podcastListUrl,
                programListUrl,
                articleUrl,
                videoUrl,
                videoListUrl,
                lastVideosUrl,
                liveUrl,
                urlLiveUrl,
                frequenciesUrl,
                pollAnswersGetUrl,
                pollAnswersPostUrl,
                showListUrl,
                reset,
            )
        }
    }
}
