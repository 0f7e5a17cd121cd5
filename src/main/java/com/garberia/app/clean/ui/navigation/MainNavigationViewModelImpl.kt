/*
 * Drives top-level screen navigation. Results from the start-navigation use case are turned into
 * screen Bundles and published through LiveData, and UI events (ads, GDPR, the variant screen,
 * back) are sent back to the use cases. The current screen Bundle and a stack of screen Bundles
 * live in the SavedStateHandle under "current_screen" and "screen_stack", so they survive process
 * recreation. The view calls observe() to attach its callbacks, then refresh() or
 * refreshUiFromIntent(). Those calls either re-emit the saved screen or start a fresh navigation,
 * whose answers arrive later through the use-case observer.
 */
package com.garberia.app.clean.ui.navigation

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.garberia.app.clean.app.di.DomainModule
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.helper.DeeplinkNavigationHelper
import com.garberia.domain.appvariant.SelectVariantUseCase
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.error.FailureScreenUseCase
import com.garberia.domain.forceupdate.ForceUpdateUseCase
import com.garberia.domain.gdpr.GdprUseCase
import com.garberia.domain.navigation.FinishNavigationUseCase
import com.garberia.domain.navigation.GdprScreenNoticeUseCase
import com.garberia.domain.navigation.HomeUseCase
import com.garberia.domain.navigation.InterstitialUseCase
import com.garberia.domain.navigation.MainNavigationUseCase
import com.garberia.domain.navigation.StartNavigationUseCase
import com.garberia.domain.splashscreen.SplashScreenUseCase
import kotlinx.coroutines.launch
import java.util.Stack

class MainNavigationViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    startNavigationUseCase: StartNavigationUseCase,
    mainNavigationUseCase: MainNavigationUseCase,
    gdprUseCase: GdprUseCase
) : ViewModel(), MainNavigationViewModel {
    /**
     * Holds a deeplink screen that arrived before any screen was saved. When start navigation
     * reaches HomeUseCase, it is emitted right after the home screen and then cleared, so it opens
     * at most once.
     */
    private var deeplinkScreenToOpen: Bundle? = null
    /**
     * Carries a screen Bundle keyed by Screen.ScreenId.name. After each emission it is set back to
     * null when observed, and observe() skips nulls, so a re-attached view does not reopen the
     * same screen.
     */
    private val openNewScreen = MutableLiveData<Bundle>()
    /**
     * Becomes true when a variant change is reported and stays true until onBottomBarReset() sets
     * it to false. The observer acts only on true.
     */
    private val resetBottomBar = MutableLiveData(false)
    /**
     * Any non-null value triggers onFinishActivity. The value is posted and never reset here.
     */
    private val finishActivity = MutableLiveData<Boolean>()
    /**
     * Any non-null value triggers onNavigateBack. Every setter clears it again via
     * resetLiveDataIfObserved.
     */
    private val navigateBack = MutableLiveData<Boolean>()
    /**
     * Is true only while the saved current screen is HomeScreen, as computed in
     * onCurrentScreenUpdated().
     */
    private val displayMiniPlayerAboveBottomBar = MutableLiveData(false)

    /**
     * The use cases are nullable because they are dropped in onCleared(), and start navigation is
     * also dropped once it reports its own termination. Every call goes through ?., so later calls
     * do nothing.
     */
    internal var _startNavigationUseCase: StartNavigationUseCase? = startNavigationUseCase
    private var _mainNavigationUseCase: MainNavigationUseCase? = mainNavigationUseCase
    private var _gdprUseCase: GdprUseCase? = gdprUseCase

    /**
     * The observer is lazy so it can refer to itself when unsubscribing. Work is launched on
     * viewModelScope, which runs on the main thread, so LiveData.value may be set directly.
     */
    private val startNavigationUseCaseObserver: UseCaseResultObserver by lazy {
        object : UseCaseResultObserver {
            override fun onUseCaseResult(result: UseCaseResult) {
                viewModelScope.launch {
                    // clean current use case
                    val terminateCurrentUseCase = result.terminateCurrentUseCase ?: false
                    if (terminateCurrentUseCase) {
                        // Only a termination reported by StartNavigationUseCase itself
                        // unsubscribes and releases it. Other terminations are ignored.
                        if (result.useCase == StartNavigationUseCase::class.java) {
                            _startNavigationUseCase?.unsubscribe(startNavigationUseCaseObserver)
                            _startNavigationUseCase = null
                        }
                    } else {
                        // Each target use case class maps to one Screen id. A null switchToUseCase
                        // or an unlisted class emits nothing.
                        result.switchToUseCase?.let { switchTo ->
                            if (switchTo == SplashScreenUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.SplashScreen)
                                openNewScreen.value = screenNavData
                            } else if (switchTo == GdprScreenNoticeUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.ThirdPartyGdprScreenNotice)
                                openNewScreen.value = screenNavData
                            } else if (switchTo == FailureScreenUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.FailureScreen)
                                // A missing "can_retry" entry, or missing data, gives false.
                                screenNavData.putBoolean(
                                    "can_retry",
                                    (result.data?.get("can_retry") ?: false) as Boolean
                                )
                                // Stores the class that produced this result. retry() later reads
                                // it back from the saved current screen Bundle.
                                screenNavData.putSerializable(
                                    "retry_use_case",
                                    result.useCase
                                )
                                openNewScreen.value = screenNavData
                            } else if (switchTo == ForceUpdateUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.ForceUpdateScreen)
                                openNewScreen.value = screenNavData
                            } else if (switchTo == InterstitialUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.ThirdPartyInterstitialScreen)
                                openNewScreen.value = screenNavData
                            } else if (switchTo == SelectVariantUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.VariantSelectionScreen)
                                openNewScreen.value = screenNavData
                            } else if (switchTo == HomeUseCase::class.java) {
                                val screenNavData = Bundle()
                                screenNavData.putSerializable(Screen.ScreenId.name, Screen.HomeScreen)
                                openNewScreen.value = screenNavData
                                // Home is set first and then overwritten by the deeplink. With an
                                // active observer both are dispatched in order. Without one, only
                                // the deeplink Bundle remains pending.
                                if (deeplinkScreenToOpen != null) {
                                    openNewScreen.value = deeplinkScreenToOpen
                                    deeplinkScreenToOpen = null
                                }
                            } else if (switchTo == FinishNavigationUseCase::class.java) {
                                // Finishing is posted, so it is dispatched on a later main-thread
                                // pass rather than inside this coroutine.
                                finishActivity.postValue(true)
                            }
                        }
                    }
                    // This runs after every result, termination included. If no observer is
                    // active, the last screen stays pending until a view attaches.
                    resetLiveDataIfObserved(openNewScreen)
                }
            }
        }
    }

    /**
     * Reacts only when result data has "variant_changed" equal to true. All other results are
     * ignored.
     */
    private val mainNavigationUseCaseObserver: UseCaseResultObserver by lazy {
        object : UseCaseResultObserver {
            override fun onUseCaseResult(result: UseCaseResult) {
                viewModelScope.launch {
                    result.data?.let { data ->
                        if (data["variant_changed"] == true) {
                            resetBottomBar.value = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Subscription happens at construction, so results that arrive before observe() are kept in
     * the LiveData fields until a view attaches.
     */
    init {
        // observe start navigation use case
        _startNavigationUseCase?.subscribe(startNavigationUseCaseObserver)
        // observe main navigation use case
        _mainNavigationUseCase?.subscribe(mainNavigationUseCaseObserver)
    }

    /**
     * Unsubscribes the two observed use cases and releases them. The GDPR use case is never
     * subscribed, so it only stays referenced.
     */
    override fun onCleared() {
        super.onCleared()
        _startNavigationUseCase?.unsubscribe(startNavigationUseCaseObserver)
        _mainNavigationUseCase?.unsubscribe(mainNavigationUseCaseObserver)
        _startNavigationUseCase = null
        _mainNavigationUseCase = null
    }

    /**
     * A viewOwner that is not a LifecycleOwner is ignored. The view's earlier observers are
     * removed first, so repeated calls for the same owner do not stack duplicate callbacks.
     */
    override fun observe(
        viewOwner: Any,
        onScreenUpdate: (Bundle) -> Unit,
        onResetBottomBar: () -> Unit,
        onFinishActivity: () -> Unit,
        onNavigateBack: () -> Unit,
        onUpdateMiniPlayerPosition: (Boolean) -> Unit
    ) {
        if (viewOwner is LifecycleOwner) {
            openNewScreen.removeObservers(viewOwner)
            resetBottomBar.removeObservers(viewOwner)
            finishActivity.removeObservers(viewOwner)
            navigateBack.removeObservers(viewOwner)
            displayMiniPlayerAboveBottomBar.removeObservers(viewOwner)
            openNewScreen.observe(viewOwner) {
                it?.let { onScreenUpdate.invoke(it) }
            }
            resetBottomBar.observe(viewOwner) {
                if (it == true) {
                    onResetBottomBar.invoke()
                }
            }
            finishActivity.observe(viewOwner) { result ->
                result?.let { onFinishActivity.invoke() }
            }
            navigateBack.observe(viewOwner) { result ->
                result?.let {
                    onNavigateBack.invoke()
                }
            }

            displayMiniPlayerAboveBottomBar.observe(viewOwner) {
                it?.let { displayMiniPlayer ->
                    onUpdateMiniPlayerPosition.invoke(displayMiniPlayer)
                }
            }
        }
    }

    /**
     * If the intent names a screen and a screen is already saved, that screen opens at once. If
     * nothing is saved, the deeplink is parked and a fresh start runs, and it opens after home. An
     * intent without a screen just refreshes.
     */
    override fun refreshUiFromIntent(intent: Intent) {
        DeeplinkNavigationHelper.getScreenFromIntent(intent)?.let { passedScreenNavData ->
            if (getSavedCurrentScreenBundle() != null) {
                openNewScreen.value = passedScreenNavData
                resetLiveDataIfObserved(openNewScreen)
            } else {
                deeplinkScreenToOpen = passedScreenNavData
                refresh()
            }
        } ?: run {
            refresh()
        }
    }

    /**
     * For example, a Bundle whose ScreenId is HomeScreen gives true, while any other screen or a
     * null Bundle gives false.
     */
    override fun onCurrentScreenUpdated(newScreenData: Bundle?) {
        saveCurrentScreenBundle(newScreenData)
        displayMiniPlayerAboveBottomBar.value =
            ((newScreenData?.getSerializable(Screen.ScreenId.name))) == Screen.HomeScreen
    }

    override fun onBottomBarReset() {
        resetBottomBar.value = false
    }

    /**
     * Returns null when nothing is saved or the stored value is not a Screen.
     */
    override fun getCurrentScreenId(): Screen? {
        return ((getSavedCurrentScreenBundle()?.getSerializable(Screen.ScreenId.name)) as? Screen)
    }

    override fun getSavedCurrentScreenBundle(): Bundle? {
        return savedStateHandle.get<Bundle>("current_screen")
    }

    private fun saveCurrentScreenBundle(newScreenData: Bundle?) {
        savedStateHandle["current_screen"] = newScreenData
    }

    /**
     * A missing entry reads as an empty list, so the stack methods can always build from it.
     */
    private fun getSavedScreenStackList(): List<Bundle> {
        return (savedStateHandle.get<List<Bundle>>("screen_stack") ?: arrayListOf())
    }

    private fun saveScreenStackList(stackList: List<Bundle>?) {
        savedStateHandle["screen_stack"] = stackList
    }

    /**
     * The saved Bundle is read before launching. If one exists it is re-emitted; otherwise start
     * navigation restarts and its answer comes back through the start observer.
     */
    override fun refresh() {
        val screenToOpen = getSavedCurrentScreenBundle()
        viewModelScope.launch {
            if (screenToOpen != null) {
                openNewScreen.value = screenToOpen
                resetLiveDataIfObserved(openNewScreen)
            } else {
                _startNavigationUseCase?.freshStartNavigation()
                // do nothing, wait for the StartNavigationUseCase to decide where to go next
            }
        }
    }

    /**
     * Works only when the saved current screen Bundle carries "retry_use_case", as the failure
     * Bundle does. SelectVariantUseCase reopens variant selection. StartNavigationUseCase restarts
     * navigation, and the emitted Bundle then has no ScreenId entry, so the next screen arrives
     * through the start observer.
     */
    override fun retry() {
        viewModelScope.launch {
            getSavedCurrentScreenBundle()?.getSerializable("retry_use_case")?.let { retryUseCase ->
                openNewScreen.value = Bundle().apply {
                    if (retryUseCase == SelectVariantUseCase::class.java) {
                        putSerializable(Screen.ScreenId.name, Screen.VariantSelectionScreen)
                    } else if (retryUseCase == StartNavigationUseCase::class.java) {
                        _startNavigationUseCase?.freshStartNavigation()
                    }
                }
                resetLiveDataIfObserved(openNewScreen)
            }
        }
    }

    override fun onAdLoaded() {
    }

    override fun onAdShown() {
    }

    /**
     * Dismissed, not found and failed-to-show all end the interstitial step in the same way.
     */
    override fun onAdDismissed() {
        // interstitial use case is done
        _startNavigationUseCase?.onInterstitialUseCaseFinished()
    }

    override fun onAdNotFound() {
        // interstitial use case is done
        _startNavigationUseCase?.onInterstitialUseCaseFinished()
    }

    override fun onAdFailedToShow() {
        // interstitial use case is done
        _startNavigationUseCase?.onInterstitialUseCaseFinished()
    }

    override fun onGdprScreenShown() {
    }

    /**
     * Validation is recorded in the GDPR use case before start navigation is told to move on.
     */
    override fun onGdprScreenValidated() {
        _gdprUseCase?.onGdprValidated()
        _startNavigationUseCase?.onGdprScreenUseCaseValidated()
    }

    /**
     * Cancellation and error are reported identically as a failure, passing along whether
     * essentials were accepted.
     */
    override fun onGdprScreenCancelledByUser(agreedToEssentials: Boolean) {
        _startNavigationUseCase?.onGdprScreenUseCaseFailed(agreedToEssentials)
    }

    override fun onGdprScreenError(agreedToEssentials: Boolean) {
        _startNavigationUseCase?.onGdprScreenUseCaseFailed(agreedToEssentials)
    }

    /**
     * While start navigation is still active, closing the variant screen is reported to it. After
     * start navigation has terminated, closing the screen acts like a back press.
     */
    override fun onVariantScreenClosed() {
        _startNavigationUseCase?.let { safeStartNavigationUseCase ->
            safeStartNavigationUseCase.onVariantScreenClosed()
        } ?: run {
            navigateBack.value = true
            resetLiveDataIfObserved(navigateBack)
        }
    }

    override fun onBackClick() {
        navigateBack.value = true
        resetLiveDataIfObserved(navigateBack)
    }

    /**
     * Rebuilds the stack from the saved list, with the top at the end, and saves it back. For
     * example, [A, B] plus C gives [A, B, C].
     */
    override fun onAddScreen(screenData: Bundle) {
        val savedScreenStack = getSavedScreenStackList()
        val screenStack = Stack<Bundle>().apply {
            addAll(savedScreenStack)
            push(screenData)
        }
        saveScreenStackList(screenStack.toList())
    }

    /**
     * Swaps the top entry. For example, [A, B] with C gives [A, C], and an empty stack gives [C].
     */
    override fun onReplaceScreen(screenData: Bundle) {
        val savedScreenStack = getSavedScreenStackList()
        val screenStack = Stack<Bundle>().apply {
            addAll(savedScreenStack)
            if (isNotEmpty()) {
                pop()
            }
            push(screenData)
        }
        saveScreenStackList(screenStack.toList())
    }

    /**
     * For example, [A, B, C] becomes [A, B] and B is saved as the current screen. [A] becomes []
     * and leaves the current screen unchanged. An empty stack is left alone. AudioHelper is
     * notified in every case.
     */
    override fun onPopScreen(screen: Any) {
        val savedScreenStack = getSavedScreenStackList()
        if (savedScreenStack.isNotEmpty()) {
            val screenStack = Stack<Bundle>().apply {
                addAll(savedScreenStack)
                if (isNotEmpty()) {
                    pop()
                }
                if (isNotEmpty()) {
                    onCurrentScreenUpdated(peek())
                }
            }
            saveScreenStackList(screenStack.toList())
        }
        AudioHelper.notifyScreenIsVisible(screen)
    }

    /**
     * Clears the deeplink, the current screen and the stack, so the next refresh() starts
     * navigation afresh.
     */
    override fun resetState() {
        deeplinkScreenToOpen = null
        saveCurrentScreenBundle(null)
        saveScreenStackList(null)
    }

    /**
     * Posts null only when observers are active, so an event meant for a view that is not yet
     * active is kept. The post is asynchronous, so the null lands after the value already
     * dispatched.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resetLiveDataIfObserved(liveData: MutableLiveData<*>) {
        if (liveData.hasActiveObservers()) {
            (liveData as MutableLiveData<Any?>).postValue(null)
        }
    }

    /**
     * Builds the view model with the handle supplied by the saved-state machinery and use cases
     * taken from DomainModule.
     */
    class Factory(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return MainNavigationViewModelImpl(
                handle,
                DomainModule.provideStartNavigationUseCase(),
                DomainModule.provideMainNavigationUseCase(),
                DomainModule.provideGdprUseCase()
            ) as T
        }
    }

    companion object {
        private val logTag: String = MainNavigationViewModelImpl::class.java.simpleName
    }
}
