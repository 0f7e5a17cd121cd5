/*
 * Feeds the resource view model base class with the menu item list; the bundle and the
 * forceNetwork flag are both ignored, so every load calls the repository the same way.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.api.model.config.MenuItemImpl
import com.garberia.app.legacy.repository.MenuRepository
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource

class MenuFragmentViewModel: AbsResourceViewModel<List<MenuItemImpl>>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<List<MenuItemImpl>>> {
        return MenuRepository.loadMenuItems()
    }
}
