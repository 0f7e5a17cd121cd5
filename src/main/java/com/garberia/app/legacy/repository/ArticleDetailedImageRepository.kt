/*
 * Fetches one detailed article for the id stored under "article_id" in the bundle, without forcing
 * the network, and returns it through ResourceCall's LiveData. Bundle.getLong yields 0 when that
 * key is absent.
 */
package com.garberia.app.legacy.repository

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.api.repo.ArticleDataSource
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.article.entity.DetailedArticle

object ArticleDetailedImageRepository {

  fun getArticleDetailedImage(
      bundle: Bundle
  ): LiveData<Resource<DetailedArticle>> {
    return object : ResourceCall<DetailedArticle>() {
      public override fun callImpl(): DetailedArticle {
        return ArticleDataSource.apiGetDetailedArticle(false,  bundle.getLong("article_id"))
      }
    }.call()
  }
}
