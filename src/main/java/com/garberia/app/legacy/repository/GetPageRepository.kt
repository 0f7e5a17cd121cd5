/*
 * Loads a page by id through PageDataSource and delivers it as LiveData through ResourceCall,
 * passing on the caller's recommendation, ad target, home page and live video options.
 */
package com.garberia.app.legacy.repository

import androidx.lifecycle.LiveData
import com.garberia.app.legacy.api.repo.PageDataSource
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.page.entity.Page

object GetPageRepository {

  fun getPage(pageId: String, enableRecommendations: Boolean, adTarget: String?, isHomePage: Boolean, injectVideoLive: Boolean):
      LiveData<Resource<Page>> {
    return object : ResourceCall<Page>() {
      public override fun callImpl(): Page {
        // The fourth argument is always false here; every other argument comes straight from
        // getPage.
        return PageDataSource.getPage(
            pageId,
            enableRecommendations,
            adTarget,
            false,
            isHomePage,
            injectVideoLive
        )
      }
    }.call()
  }
}
