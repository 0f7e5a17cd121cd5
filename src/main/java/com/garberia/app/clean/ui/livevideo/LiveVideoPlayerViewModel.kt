/*
 * Supplies Program data for the live video player: loadResourceFromRepo ignores its bundle and
 * forceNetwork flag and always returns the LiveData from
 * ProgramGatewayImpl.deprecatedLoadCurrentProgram().
 */
package com.garberia.app.clean.ui.livevideo

import android.os.Bundle

import androidx.lifecycle.LiveData

import com.garberia.app.clean.plugins.webData.ProgramGatewayImpl
import com.garberia.app.legacy.viewmodel.base.AbsResourceViewModel
import com.garberia.app.legacy.vo.Resource
import com.garberia.domain.programs.Program

class LiveVideoPlayerViewModel : AbsResourceViewModel<Program>() {
    override fun loadResourceFromRepo(bundle: Bundle, forceNetwork: Boolean): LiveData<Resource<Program>> =
        ProgramGatewayImpl.deprecatedLoadCurrentProgram()
}
