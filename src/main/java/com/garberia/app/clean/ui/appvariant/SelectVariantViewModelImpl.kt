/*
 * A view model for choosing between two variants: it keeps the highlight, footer, button and
 * progress flags as LiveData and passes the chosen variant to a SelectVariantUseCase. When it is
 * built, it subscribes an observer to the use case. When a result ends that use case and names
 * nothing to switch to, the observer unsubscribes, drops its use case reference and pulses
 * finishView. observe binds the view's callbacks to each flag. The click handlers set the flags,
 * and validation sends variants[0] or variants[1]. Factory builds the model with the saved-state
 * handle and a use case from DomainModule.
 */
package com.garberia.app.clean.ui.appvariant

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.domain.appvariant.SelectVariantUseCase
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver

class SelectVariantViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    selectVariantUseCase: SelectVariantUseCase
) : ViewModel(), SelectVariantViewModel {

    /* Properties */

    // Attributes
    companion object {
        @JvmStatic
        private var LOG_TAG: String = SelectVariantViewModelImpl::class.java.simpleName
    }

    /**
     * Nullable so the reference can be cleared once the use case ends, and every later call goes
     * through ?., so clicks, back presses and onCleared after that point do nothing.
     */
    var _selectVariantUseCase: SelectVariantUseCase? = selectVariantUseCase

    // Observables
    private val isFirstViewHighlighted = MutableLiveData<Boolean>()
    private val isSecondViewHighlighted = MutableLiveData<Boolean>()
    private val isFooterTextVisible = MutableLiveData<Boolean>()
    private val isValidateButtonEnabled = MutableLiveData<Boolean>()
    private val isProgressBarVisible = MutableLiveData<Boolean>()
    val finishView = MutableLiveData<Boolean>()

    // Observers lazy initialisation
    private val selectVariantUseCaseObserver: UseCaseResultObserver by lazy {
        object : UseCaseResultObserver {
            override fun onUseCaseResult(result: UseCaseResult) {
                // Only a result that ends the current use case without naming a next one finishes
                // the view, and any other result is ignored.
                if (
                    (result.switchToUseCase == null)
                    && (result.terminateCurrentUseCase == true)
                ) {
                    this@SelectVariantViewModelImpl._selectVariantUseCase?.unsubscribe(
                        observer = this@SelectVariantViewModelImpl.selectVariantUseCaseObserver
                    )
                    this@SelectVariantViewModelImpl._selectVariantUseCase = null
                    // Setting value sends true to active observers at once. The queued null then
                    // replaces it, so a view that attaches later is not handed a stale true and
                    // finished again.
                    this@SelectVariantViewModelImpl.finishView.value = true
                    this@SelectVariantViewModelImpl.finishView.postValue(null)
                }
            }
        }
    }


    /* Initialisation */

    init {
        // Reading the property here is what creates the lazy observer, and onCleared and the
        // observer itself reuse that same instance.
        this._selectVariantUseCase?.subscribe(selectVariantUseCaseObserver)
    }


    /* Overridden methods */

    override fun onCleared() {
        // The use case may already be null if a terminating result arrived earlier.
        this._selectVariantUseCase?.unsubscribe(observer = selectVariantUseCaseObserver)
        super.onCleared()
    }


    /* Methods */

    // SelectVariantViewModel override
    override fun observe(
        viewOwner: Any,
        onUpdateFirstRegionViewHighlight: (Boolean) -> Unit,
        onUpdateSecondRegionViewHighlight: (Boolean) -> Unit,
        onUpdateFooterTextVisibility: (Boolean) -> Unit,
        onUpdateValidateButtonEnabledState: (Boolean) -> Unit,
        onProgressBarVisibilityUpdate: (Boolean) -> Unit,
        onFinishView: () -> Unit
    ) {
        // An owner that is not a LifecycleOwner gets no bindings at all.
        if (viewOwner is LifecycleOwner) {
            // Clearing the old observers first means calling observe again with the same owner
            // does not stack duplicate callbacks.
            this.isFirstViewHighlighted.removeObservers(viewOwner)
            this.isSecondViewHighlighted.removeObservers(viewOwner)
            this.isFooterTextVisible.removeObservers(viewOwner)
            this.isValidateButtonEnabled.removeObservers(viewOwner)
            this.isProgressBarVisible.removeObservers(viewOwner)
            this.finishView.removeObservers(viewOwner)

            this.isFirstViewHighlighted.observe(
                viewOwner

            ) { onUpdateFirstRegionViewHighlight(it) }
            this.isSecondViewHighlighted.observe(
                viewOwner

            ) { onUpdateSecondRegionViewHighlight(it) }
            this.isFooterTextVisible.observe(
                viewOwner

            ) { onUpdateFooterTextVisibility(it) }
            this.isValidateButtonEnabled.observe(
                viewOwner

            ) { onUpdateValidateButtonEnabledState(it) }
            this.isProgressBarVisible.observe(
                viewOwner

            ) { onProgressBarVisibilityUpdate(it) }
            this.finishView.observe(
                viewOwner

            ) { if (it == true) onFinishView() }
        }
    }

    override fun onFirstRegionViewClicked() {
        this.isFirstViewHighlighted.value = true
        this.isSecondViewHighlighted.value = false

        // The guard skips re-emitting true to observers on repeated clicks.
        if (this.isFooterTextVisible.value != true) {
            this.isFooterTextVisible.value = true
        }

        if (this.isValidateButtonEnabled.value != true) {
            this.isValidateButtonEnabled.value = true
        }
    }

    override fun onSecondRegionViewClicked() {
        this.isFirstViewHighlighted.value = false
        this.isSecondViewHighlighted.value = true

        if (this.isFooterTextVisible.value != true) {
            this.isFooterTextVisible.value = true
        }

        if (this.isValidateButtonEnabled.value != true) {
            this.isValidateButtonEnabled.value = true
        }
    }

    override fun onValidateButtonClicked() {
        // The progress bar is shown before validation is sent.
        this.isProgressBarVisible.value = true

        this._selectVariantUseCase?.also {
            // If the first region was clicked last, its flag is true and variants[0] is sent,
            // otherwise variants[1] is sent, including when the second region was clicked last.
            if (this.isFirstViewHighlighted.value == true) {
                it.validate(it.variants[0])

            } else {
                it.validate(it.variants[1])
            }
        }
    }

    override fun onBackPressed() {
        this._selectVariantUseCase?.cancel()
    }

    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) :
        AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The key and modelClass arguments are not used, so this always builds this class and
            // casts it to T.
            return SelectVariantViewModelImpl(handle, DomainModule.provideSelectVariantUseCase()) as T
        }
    }
}
