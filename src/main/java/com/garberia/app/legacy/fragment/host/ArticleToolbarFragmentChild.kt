/*
 * Contract with two callbacks, one for the share toolbar button and one for the zoom toolbar
 * button.
 */
package com.garberia.app.legacy.fragment.host

interface ArticleToolbarFragmentChild {

    fun onShareButtonClick()

    fun onZoomButtonClick()
}
