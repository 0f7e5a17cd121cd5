/*
 * Base view model that takes the fragment title from the "title" entry of the saved state handle,
 * or gives null when either is missing.
 */
package com.garberia.app.clean.ui.common.fragment

import androidx.lifecycle.SavedStateHandle
import com.garberia.app.clean.ui.common.viewmodel.AbsViewModel

@Deprecated("Use composition")
abstract class AbsFragmentViewModel(savedStateHandle: SavedStateHandle? = null) : AbsViewModel() , AbsFragment.ViewModelContract{
    override val fragmentTitle: String? = savedStateHandle?.get("title")
}
