/*
 * Loads one detailed article for the resource view model base class, passing the bundle's article
 * id and the forceNetwork flag to the article repository.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.ArticleRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.article.entity.DetailedArticle

class DetailedArticleViewModel : AbsResourceViewModel<DetailedArticle>() {

    override fun loadResourceFromRepo(
        bundle: Bundle,
        forceNetwork: Boolean
    ): LiveData<Resource<DetailedArticle>> {
        // getLong returns 0 when "article_id" is absent, so a missing id requests article 0.
        val articleId = bundle.getLong("article_id")

        return ArticleRepository.loadArticle(articleId, forceNetwork)
    }
}
