// Stand-in for the consent SDK's Didomi entry point: keeps the user's choices for purposes and vendors
// on the device (SharedPreferences), fires each event to the listeners, and shows a plain notice and
// preferences dialog when asked; no network.
package io.didomi.sdk

import android.app.Application
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.TCF.TCFRepository
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventsRepository
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import io.didomi.sdk.location.CountryHelper
import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.receivers.LanguageReceiver
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.RemoteFilesHelper
import io.didomi.sdk.resources.LanguagesHelper
import io.didomi.sdk.resources.ResourcesHelper
import io.didomi.sdk.ui.UIProvider
import io.didomi.sdk.ui.UIStateRepository
import io.didomi.sdk.user.OrganizationUserRepository
import io.didomi.sdk.user.UserRepository
import io.didomi.sdk.user.sync.SyncRepository
import io.didomi.sdk.utils.UserChoicesInfoProvider

class Didomi private constructor() {
    // Set by DidomiComponent.inject through Didomi_MembersInjector
    lateinit var apiEventsRepository: ApiEventsRepository
    lateinit var configurationRepository: ConfigurationRepository
    lateinit var connectivityHelper: ConnectivityHelper
    @get:JvmName("consentRepositoryField")
    lateinit var consentRepository: ConsentRepository
    lateinit var contextHelper: ContextHelper
    internal lateinit var countryHelper: CountryHelper
    lateinit var didomiInitializeParameters: DidomiInitializeParameters
    lateinit var httpRequestHelper: HttpRequestHelper
    lateinit var languagesHelper: LanguagesHelper
    lateinit var languageReceiver: LanguageReceiver
    lateinit var remoteFilesHelper: RemoteFilesHelper
    lateinit var resourcesHelper: ResourcesHelper
    lateinit var sharedPreferences: SharedPreferences
    @JvmField
    var syncRepository: SyncRepository? = null
    lateinit var tcfRepository: TCFRepository
    lateinit var uiStateRepository: UIStateRepository
    lateinit var uiProvider: UIProvider
    lateinit var userChoicesInfoProvider: UserChoicesInfoProvider
    internal lateinit var userStatusRepository: UserStatusRepository
    lateinit var userRepository: UserRepository
    lateinit var vendorRepository: VendorRepository

    private val events = EventsRepository()
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val errorCallbacks = mutableListOf<DidomiCallable>()
    @Volatile
    private var ready = false
    @Volatile
    private var failed = false

    val isInitialized: Boolean
        get() = ready

    /**
     * Here the whole setup runs on the calling thread, and initialize returns only after injection
     * has succeeded or failed. Didomi's initialize instead returns at once and finishes in the
     * background. Only the ready or error event and the queued callbacks are moved to the main
     * thread.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (ready) return
        failed = false
        val error = runCatching {
            DidomiComponentProvider.build(application, events, OrganizationUserRepository(), parameters)
            DidomiComponentProvider.component.inject(this)
        }.exceptionOrNull()
        error?.let { Log.e("Initialization failed", it) }
        val callbacks = synchronized(this) {
            if (error == null) ready = true else failed = true
            (if (error == null) readyCallbacks else errorCallbacks).toList().also {
                readyCallbacks.clear()
                errorCallbacks.clear()
            }
        }
        onMain {
            events.triggerEvent(if (error == null) ReadyEvent() else ErrorEvent())
            callbacks.forEach { it.call() }
        }
    }

    fun onReady(callback: DidomiCallable) = later(callback, readyCallbacks) { ready }

    fun onError(callback: DidomiCallable) = later(callback, errorCallbacks) { failed }

    private fun later(callback: DidomiCallable, list: MutableList<DidomiCallable>, done: () -> Boolean) {
        val now = synchronized(this) { done().also { if (!it) list.add(callback) } }
        if (now) onMain { callback.call() }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    fun addEventListener(listener: DidomiEventListener) {
        events.listeners.add(listener)
    }

    fun removeEventListener(listener: DidomiEventListener) {
        events.listeners.remove(listener)
    }

    fun getConsentRepository(): ConsentRepository? = if (ready) consentRepository else null

    /**
     * This is true whenever no choice is stored, whatever the user's country. Didomi also asks for
     * consent only where GDPR applies to the user.
     */
    fun shouldConsentBeCollected(): Boolean = readyOrThrow().let { !consentRepository.hasUserChoice() }

    fun getUserStatus(): UserStatus = readyOrThrow().let { userStatusRepository.getUserConsentStatus() }

    fun forceShowNotice(activity: FragmentActivity) {
        readyOrThrow()
        uiProvider.showNotice(activity, this)
        events.triggerEvent(ShowNoticeEvent())
    }

    fun showPreferences(activity: FragmentActivity) {
        readyOrThrow()
        uiProvider.showPreferences(activity, this)
    }

    internal fun trigger(event: Any) = events.triggerEvent(event)

    // A choice closes the consent UI: the choices are stored, then consent-changed (if they differ) and hide-notice fire
    internal fun choose(purposeIds: Set<String>, vendorIds: Set<String>) {
        if (consentRepository.setUserChoices(purposeIds, vendorIds)) trigger(ConsentChangedEvent())
        trigger(HideNoticeEvent())
    }

    private fun readyOrThrow() {
        if (!ready) throw DidomiNotReadyException()
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
