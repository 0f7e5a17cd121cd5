package com.garberia.app.clean.ui.appvariant

/**
 * Passive view contract; the default bindViewModel wires every setter to the view model in one
 * place.
 */
interface SelectVariantView {

    /**
     * Asks the given viewModel to deliver its state updates to this view,
     *  then subscribes the viewModel to user actions.
     */
    fun bindViewModel(viewModel: SelectVariantViewModel) {
        // State callbacks are registered before user actions are subscribed, so the view can
        // already render updates by the time input reaches the view model.
        viewModel.observe(this,
            { setFirstRegionViewHighlight(it) },
            { setSecondRegionViewHighlight(it) },
            { setFooterTextVisibility(it) },
            { setValidateButtonEnabledState(it) },
            { setProgressBarVisibility(it) },
            { finish() }
        )
        // Each lambda reads the view model at call time, so this view keeps a reference to it for
        // as long as the listeners exist.
        subscribeToUserActions(
            { viewModel.onFirstRegionViewClicked() },
            { viewModel.onSecondRegionViewClicked() },
            { viewModel.onValidateButtonClicked() },
            { viewModel.onBackPressed() }
        )
    }

    /**
     * Called by bindViewModel function. Used to set up callbacks from user interactions.
     */
    fun subscribeToUserActions(
        onFirstRegionViewClicked: () -> Unit,
        onSecondRegionViewClicked: () -> Unit,
        onValidateButtonClicked: () -> Unit,
        onBackPressed: () -> Unit
    )

    /**
     * Called by bindViewModel function. Called to set whether first region view is highlighted.
     */
    fun setFirstRegionViewHighlight(value: Boolean)

    /**
     * Called by bindViewModel function. Called to set whether second region view is highlighted.
     */
    fun setSecondRegionViewHighlight(value: Boolean)

    /**
     * Called by bindViewModel function. Called to show or hide footer text.
     */
    fun setFooterTextVisibility(value: Boolean)

    /**
     * Called by bindViewModel function. Called to enable or disable validate button.
     */
    fun setValidateButtonEnabledState(value: Boolean)

    /**
     * Called by bindViewModel function. Called to show or hide progressBar.
     */
    fun setProgressBarVisibility(value: Boolean)

    /**
     * Called by bindViewModel function. Called to finish selectVariant view.
     */
    fun finish()
}
