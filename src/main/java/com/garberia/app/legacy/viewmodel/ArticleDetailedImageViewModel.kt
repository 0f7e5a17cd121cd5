/*
 * Supplies the resource view model base class with a detailed article from the image repository;
 * the whole bundle is passed through and the forceNetwork flag is ignored.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.repository.ArticleDetailedImageRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.article.entity.DetailedArticle

class ArticleDetailedImageViewModel : AbsResourceViewModel<DetailedArticle>() {

    override fun loadResourceFromRepo(
        bundle: Bundle,
        forceNetwork: Boolean
    ): LiveData<Resource<DetailedArticle>> {
        return ArticleDetailedImageRepository.getArticleDetailedImage(bundle)
    }
}
