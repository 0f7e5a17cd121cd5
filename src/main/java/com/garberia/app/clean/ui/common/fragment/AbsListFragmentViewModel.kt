/*
 * Default list view model in which pull-to-refresh is off and both flags start false. A swipe sets
 * hideRefreshLayout to true and a configuration change sets shouldRefreshList to true; nothing
 * here sets either flag back to false.
 */
package com.garberia.app.clean.ui.common.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

@Deprecated("Use composition")
abstract class AbsListFragmentViewModel(savedStateHandle: SavedStateHandle? = null) :
    AbsFragmentViewModel(savedStateHandle),
    AbsListFragment.ViewModelContract {

    override val isPulledRefreshEnabled: Boolean = false

    override val shouldRefreshList: LiveData<Boolean> = MutableLiveData(false)

    override val hideRefreshLayout: LiveData<Boolean> = MutableLiveData(false)

    override fun onSwipeToRefreshPulled() {
        (hideRefreshLayout as MutableLiveData<Boolean>).value = true
    }

    override fun onConfigurationChanged() {
        (shouldRefreshList as MutableLiveData<Boolean>).value = true
    }
}
