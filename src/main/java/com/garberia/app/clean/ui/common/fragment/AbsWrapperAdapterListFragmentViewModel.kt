/*
 * Base view model for list screens: loadItems publishes the list from the subclass's getItemList
 * through items, and item clicks do nothing unless a subclass overrides onItemClicked.
 */
package com.garberia.app.clean.ui.common.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.garberia.domain.core.WrapperBusinessObject

@Deprecated("Use composition")
abstract class AbsWrapperAdapterListFragmentViewModel(
    savedStateHandle: SavedStateHandle? = null
) : AbsListFragmentViewModel(savedStateHandle), AbsWrapperAdapterListFragment.ViewModelContract {

    /**
     * Holds null until loadItems first runs; it is exposed read-only, and loadItems casts it back
     * to MutableLiveData to write.
     */
    override val items: LiveData<List<WrapperBusinessObject>> = MutableLiveData(null)
    override fun loadItems() {
        (items as MutableLiveData<List<WrapperBusinessObject>>).value = getItemList()
    }

    abstract fun getItemList(): List<WrapperBusinessObject>

    override fun onItemClicked(businessObject: WrapperBusinessObject) {
        /* no op by default */
    }
}
