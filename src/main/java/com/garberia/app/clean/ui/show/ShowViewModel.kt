package com.garberia.app.clean.ui.show

/**
 * Values the show screen reads from its view model.
 */
interface ShowViewModel {
    /**
     * Guide percent used to split the show page on tablets.
     */
    val showPageSplitRatio: Float
}
