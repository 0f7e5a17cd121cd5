/*
 * Loads a paged list of videos for the bundle's category, URL, recommendation flag and ad target,
 * and builds an optional replay redirection link that is passed to the repository with them. The
 * link comes from a cached show whose program title matches the page title, and is built only for
 * HYBRID and LONG show types. The fragment must set defaultRedirectionTitle before loading,
 * because it is the fallback text for shows that have no description image value.
 */
package com.garberia.app.clean.ui.list.video

import android.os.Bundle

import androidx.lifecycle.LiveData

import com.garberia.app.legacy.api.model.article.ArticleLinkReplayImpl
import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.app.legacy.repository.VideoRepository
import com.garberia.app.legacy.viewmodel.base.AbsPagedViewModel
import com.garberia.app.legacy.vo.NetworkPagedList
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.article.entity.ArticleReplayType
import com.garberia.domain.video.entity.Video

class PagedVideoListViewModel : AbsPagedViewModel<Video>() {

    /**
     * Fallback text for the replay link when the show's descriptionImageRmcbfmplay is null. It
     * stays empty unless the owning fragment sets it before the first load.
     */
    var defaultRedirectionTitle: String = ""

    override fun loadPagedResourceFromRepo(bundle: Bundle): LiveData<NetworkPagedList<Video>> {
        // Reads the keys written by VideoListFragment.newInstance. A missing "category" gives
        // null, and a missing "enable_recommendations" gives false. The replay link is rebuilt on
        // each load from the current show cache.
        return VideoRepository.loadVideoPagedList(
                bundle.getString("category"),
                bundle.getString("abs_url"),
                bundle.getBoolean("enable_recommendations"),
                bundle.getString("ad_target"),
                getArticleReplayLink(
                        bundle.getString("page_title"),
                        "com.nextinteractive.rmcbfmplay"
                )
        )
    }

    // Builds the replay redirection link from the cached show matching the page title, if any
    private fun getArticleReplayLink(programTitle: String?, packageName: String): ArticleLinkReplay? {
        programTitle?.let {
            ShowGatewayImpl.getCachedShowByProgramTitle(it)?.let { show ->
                return when (show.type) {
                    // HYBRID links carry no replay image, unlike LONG ones.
                    ArticleReplayType.HYBRID.value -> {
                        ArticleLinkReplayImpl(
                                show.descriptionImageRmcbfmplay
                                        ?: defaultRedirectionTitle,
                                packageName,
                                articleReplayType = ArticleReplayType.HYBRID
                        )
                    }
                    ArticleReplayType.LONG.value -> {
                        // LONG links also pass the show's imageReplayApplication, in the position
                        // that HYBRID leaves out.
                        ArticleLinkReplayImpl(
                                show.descriptionImageRmcbfmplay
                                        ?: defaultRedirectionTitle,
                                packageName,
                                show.imageReplayApplication,
                                ArticleReplayType.LONG
                        )
                    }
                    else -> {
                        // Any other show type means no redirection link is added.
                        null
                    }
                }
            }
        }
        // Reached when the page title is null or when the gateway returns no show for it.
        return null
    }
}
