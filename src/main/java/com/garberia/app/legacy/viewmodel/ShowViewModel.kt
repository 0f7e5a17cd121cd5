/*
 * Loads one show by the bundle's integer "show_id", which reads as 0 when absent; the forceNetwork
 * flag is not passed on to the gateway.
 */
package com.garberia.app.legacy.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.repository.ShowGatewayImpl
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource

class ShowViewModel: AbsResourceViewModel<ShowImpl>() {
    
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<ShowImpl>> {
        val showId = bundle.getInt("show_id")
        
        return ShowGatewayImpl.loadShow(showId)
    }
}
