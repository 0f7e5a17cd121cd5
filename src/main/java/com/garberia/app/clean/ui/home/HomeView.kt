/*
 * Lets a view forward bottom navigation selections to its view model.
 */
package com.garberia.app.clean.ui.home

interface HomeView {
    val viewModel: HomeViewModel

    fun onBottomItemSelected(index: Int?) {
        viewModel.onBottomItemSelected(index)
    }
}
