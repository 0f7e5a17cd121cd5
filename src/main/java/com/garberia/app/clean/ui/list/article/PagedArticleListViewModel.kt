/*
 * Loads article pages by reading the keys that ArticleListFragment.newInstance writes and passing
 * them to ArticleRepository.
 */
package com.garberia.app.clean.ui.list.article

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.ArticleRepository
import com.garberia.app.legacy.viewmodel.base.AbsPagedViewModel
import com.garberia.app.legacy.vo.NetworkPagedList
import com.garberia.domain.article.entity.Article

class PagedArticleListViewModel : AbsPagedViewModel<Article>() {


    @MainThread
    override fun loadPagedResourceFromRepo(bundle: Bundle): LiveData<NetworkPagedList<Article>> {
        // Missing string keys become null and a missing enable_recommendations becomes false.
        return ArticleRepository.loadArticlePagedList(
            bundle.getString("category"),
            bundle.getString("abs_url"),
            bundle.getBoolean("enable_recommendations"),
            bundle.getString("ad_target")
        )
    }
}
