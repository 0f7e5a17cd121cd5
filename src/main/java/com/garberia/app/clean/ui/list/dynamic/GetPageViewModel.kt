/*
 * Feeds the page screen from one MediatorLiveData. It loads the Page for the page_id argument and,
 * when inject_video_live is set, the current Program as well. Both are forwarded into the same
 * mediator, so the fragment receives them as one stream and tells them apart by type. Without a
 * page_id it emits a single blocking error resource and attaches no sources.
 */
package com.garberia.app.clean.ui.list.dynamic

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garberia.app.clean.plugins.webData.ProgramGatewayImpl
import com.garberia.app.legacy.repository.GetPageRepository
import com.garberia.app.legacy.viewmodel.base.AbsMultipleDataSourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.page.entity.Page
import com.garberia.domain.programs.Program

/**
 * Main ViewModel, specialized to deal with multiple API calls from ONE page
 */
class GetPageViewModel : AbsMultipleDataSourceViewModel() {
    private var pageLiveData: LiveData<Resource<Page>>? = null
    private var currentProgramLiveData: LiveData<Resource<Program>>? = null

    override fun bindSourcesToMediator(mediatorLiveData: MediatorLiveData<Any>, bundle: Bundle, fetchLatestDataFromNetwork: Boolean) {
        val pageId = bundle.getString("page_id", null)
        if (pageId != null) {
            pageLiveData = GetPageRepository.getPage(pageId, bundle.getBoolean("enable_recommendations"), bundle.getString("ad_target", null), bundle.getBoolean("is_home_page"), bundle.getBoolean("inject_video_live"))
            mediatorLiveData.addSource(pageLiveData!!) { res: Resource<Page> -> mediatorLiveData.setValue(res) }
            // Each source is also registered in listOfLiveDataProviders from the base class.
            listOfLiveDataProviders.add(pageLiveData)
            // The Program source is added only after the Page source, and only for pages that show
            // the live video redirector.
            if (bundle.getBoolean("inject_video_live")) {
                currentProgramLiveData = ProgramGatewayImpl.deprecatedLoadCurrentProgram()
                mediatorLiveData.addSource(currentProgramLiveData!!) { res: Resource<Program> -> mediatorLiveData.setValue(res) }
                listOfLiveDataProviders.add(currentProgramLiveData)
            }
        } else {
            mediatorLiveData.setValue(Resource.errorBlocking("No page Url/ID found! ", null))
        }
    }

}
