/*
 * Supplies the bottom bar menu items from remote config, filtered by FeatureDecisions. They come
 * either as LiveData through ResourceCall or synchronously through bottomBarItems.
 */
package com.garberia.app.legacy.repository

import androidx.lifecycle.LiveData
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.domain.remoteconf.RemoteConfigGateway

object BottomBarRepository {

  /**
   * Created on first use rather than when the object is initialised.
   */
  private val remoteConfigValuesGateway: RemoteConfigGateway by lazy {
    WebDataModule.provideRemoteConfigGateway()
  }

  fun loadBottomBarItems(): LiveData<Resource<List<MenuItemImpl>>> {
    return object : ResourceCall<List<MenuItemImpl>>() {
      override fun callImpl(): List<MenuItemImpl> {
        // The gateway list is cast unchecked to MenuItemImpl before filtering.
        return FeatureDecisions.applyMenuItemsFeatureFilter(remoteConfigValuesGateway.bottomBarItems as List<MenuItemImpl>)
      }
    }.call()
  }

  /**
   * Recomputed on the caller's thread on every read; nothing is cached.
   */
  val bottomBarItems: List<MenuItemImpl> get() {
    return FeatureDecisions.applyMenuItemsFeatureFilter(remoteConfigValuesGateway.bottomBarItems as List<MenuItemImpl>)
  }
}
