/*
 * Gives view models default loading and error methods that forward every setter and binding call
 * unchanged to the viewModelHelper the implementer supplies.
 */
package com.garberia.app.clean.ui.core

interface CoreViewModel
{
	val viewModelHelper: ViewModelHelper

	fun setLoading(isLoading: Boolean)
	{
		viewModelHelper.setLoading(isLoading)
	}

	fun setError(error: Throwable?)
	{
		viewModelHelper.setError(error)
	}

	fun bindLoadingState(viewOwner: Any, lambda: (Boolean) -> Unit)
	{
		viewModelHelper.bindLoadingState(viewOwner, lambda)
	}

	fun bindErrorState(viewOwner: Any, lambda: (Throwable?) -> Unit)
	{
		viewModelHelper.bindErrorState(viewOwner, lambda)
	}
}
