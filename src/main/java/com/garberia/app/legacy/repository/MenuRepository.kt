/*
 * Loads the menu items from remote config, filters them through FeatureDecisions and returns them
 * as LiveData through ResourceCall.
 */
package com.garberia.app.legacy.repository

import androidx.lifecycle.LiveData
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.remoteconf.RemoteConfigGateway

object MenuRepository {

  /**
   * Resolved lazily on the first load. This gateway is obtained separately from the one held by
   * BottomBarRepository.
   */
  private val remoteConfigValuesGateway: RemoteConfigGateway by lazy {
    WebDataModule.provideRemoteConfigGateway()
  }

  fun loadMenuItems(): LiveData<Resource<List<MenuItemImpl>>> {
    return object : ResourceCall<List<MenuItemImpl>>() {
      override fun callImpl(): List<MenuItemImpl> {
        return FeatureDecisions.applyMenuItemsFeatureFilter(remoteConfigValuesGateway.menuItems as List<MenuItemImpl>)
      }
    }.call()
  }
}
