package com.garberia.app.clean.ui.appvariant

/**
 * Pushes screen state to one observer through callbacks and receives user actions from it.
 */
interface SelectVariantViewModel {

    /**
     * viewOwner is typed as Any, so any object can be passed as the owner; each callback receives
     * the new value for one piece of view state.
     */
    fun observe(
        viewOwner: Any,
        onUpdateFirstRegionViewHighlight: (Boolean) -> Unit,
        onUpdateSecondRegionViewHighlight: (Boolean) -> Unit,
        onUpdateFooterTextVisibility: (Boolean) -> Unit,
        onUpdateValidateButtonEnabledState: (Boolean) -> Unit,
        onProgressBarVisibilityUpdate: (Boolean) -> Unit,
        onFinishView: () -> Unit
    )

    /**
     * Called by selectVariantView. Called when the firstRegionView is clicked.
     */
    fun onFirstRegionViewClicked()

    /**
     * Called by selectVariantView. Called when the secondRegionView is clicked.
     */
    fun onSecondRegionViewClicked()

    /**
     * Called by selectVariantView. Called when the validateButton is clicked.
     */
    fun onValidateButtonClicked()

    /**
     * Called by selectVariantView. Called when back is pressed.
     */
    fun onBackPressed()
}
