/*
 * Wraps the Didomi consent SDK singleton behind DidomiSdk, covering initialization, showing the
 * notice or preferences screen, and checking whether given purposes and vendors are enabled.
 * initialize starts the SDK only when it is not yet initialized and the device is connected. It
 * runs a 30-second coroutine alongside the SDK's onReady callback, linked through the shared
 * _resetInitTimeout flag, so the timer reports failure only if readiness has not cleared it first.
 * Both show methods store the caller's onValidated callback, register one lazily built event
 * listener and open their screen once the SDK is ready. The listener's hideNotice passes the
 * statistics consent to that callback and clears it, while every consent query wraps SDK access in
 * runCatching and falls back to a fixed default.
 */
package com.garberia.app.clean.ui.gdpr

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.garberia.app.legacy.image.utils.ConnectionQualityHelper
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * [DidomiSdk] implementation.
 *
 */
internal class DidomiSdkImpl : DidomiSdk {
    internal companion object {
        /**
         * Tag for Log calls, holding the bare class name "DidomiSdkImpl".
         */
        val logTag: String = DidomiSdkImpl::class.java.simpleName
    }

    // Function to execute after user validates or closes consent notice.
    private var _onValidated: ((Boolean) -> Unit)? = null

    /**
     * Set to true by terminate and exposed to callers through DidomiSdk.
     */
    override var isTerminated: Boolean = false
    /**
     * Passed as apiKey to DidomiInitializeParameters in initialize.
     */
    private val _didomiApiKey: String = "YOUR_DIDOMI_API_KEY"
    /**
     * Purpose IDs are matched against the consent repository's enabledPurposeIds by
     * hasAgreedToStatistics and hasAgreedToEssentials.
     */
    private val _statsPurposeId: String = "statistiqu-2x8H2cU9"
    private val _essentialsPurposeId: String = "essentiels-KAwN9cAD"
    /**
     * Vendor IDs are matched as strings against the user status's globally enabled vendors.
     */
    private val _adjustVendorId: String = "c:adjust-2UcrQdVg"
    private val _oneNextVendorId: String = "c:onenext-aHJkryX2"
    private val _xitiVendorId: String = "c:at-internet"
    /**
     * Numeric ID that hasAgreedToEvdevio turns into a string before the lookup, because the
     * enabled set holds strings.
     */
    private val _evdevioIABId: Int = 769

    /**
     * True means no initialization timeout is pending. initialize sets it false when starting the
     * timer, and onReady or terminate set it back to true so the timer skips onFailureLambda when
     * it wakes.
     */
    private var _resetInitTimeout: Boolean = true

    /**
     * Removes the listener before adding it, so showing a screen again does not stack a second
     * registration of the same object.
     */
    private fun addListener(eventListener: DidomiEventListener) {
        removeListener(eventListener)
        Didomi.getInstance().addEventListener(eventListener)
    }

    private fun removeListener(eventListener: DidomiEventListener) {
        // runCatching discards any exception from the SDK, so addListener and terminate carry on
        // even if removal fails.
        kotlin.runCatching {
            Didomi.getInstance().removeEventListener(eventListener)
        }
    }

    /**
     * Answers through onSuccessLambda with whether consent must still be collected, or through
     * onFailureLambda with null when offline, a TimeoutException after 30 s, or any exception
     * thrown during setup.
     */
    override fun initialize(
        application: Application,
        onSuccessLambda: (Boolean) -> Unit,
        onFailureLambda: (Throwable?) -> Unit
    ) {
        kotlin.runCatching {
            // Already initialized: skip setup and answer at once from shouldConsentBeCollected.
            if (!Didomi.getInstance().isInitialized) {
                val isConnected: Boolean =
                        ConnectionQualityHelper.isConnected(application)
                if (isConnected) {
                    // Timer coroutine on Dispatchers.Default clears the flag, waits 30000 ms, then
                    // fails only if onReady or terminate has not set the flag back to true. It
                    // sets the flag itself before failing, so the timeout is reported once.
                    CoroutineScope(Dispatchers.Default).launch {
                        _resetInitTimeout = false
                        delay(30000) //30 seconds
                        if (!_resetInitTimeout) {
                            _resetInitTimeout = true
                            onFailureLambda(TimeoutException("Didomi initialization timed out!"))
                        }
                    }
                    Didomi.getInstance().initialize(
                        application,
                        DidomiInitializeParameters(
                            apiKey = _didomiApiKey,
                            disableDidomiRemoteConfig = false
                        )
                    )
                    // Readiness callback disarms the pending timeout and passes
                    // isConsentUpdateNeeded to onSuccessLambda.
                    Didomi.getInstance().onReady {
                        _resetInitTimeout = true
                        onSuccessLambda(isConsentUpdateNeeded())
                    }
                } else {
                    // No connection: fail with a null throwable instead of an exception.
                    onFailureLambda(null)
                }
            } else {
                onSuccessLambda(isConsentUpdateNeeded())
            }
        }.onFailure(onFailureLambda)
    }

    /**
     * Marks the wrapper terminated, disarms any pending init timeout and detaches the event
     * listener, leaving _onValidated as it is.
     */
    override fun terminate() {
        isTerminated = true
        _resetInitTimeout = true
        removeListener(didomiEventListener)
    }

    /**
     * Built lazily so a single instance is shared by addListener and removeListener, because
     * removal matches only the same object that was added.
     */
    private val didomiEventListener: DidomiEventListener by lazy {
        object : DidomiEventListener {
            override fun ready(event: ReadyEvent?) {
            }

            override fun error(event: ErrorEvent?) {
            }

            override fun showNotice(event: ShowNoticeEvent?) {
            }

            /**
             * The one event this class acts on: it hands the current statistics consent to the
             * stored callback, then clears it so a single hide invokes it at most once.
             */
            override fun hideNotice(event: HideNoticeEvent?) {
                _onValidated?.invoke(hasAgreedToStatistics())
                _onValidated = null
            }

            override fun noticeClickAgree(event: NoticeClickAgreeEvent?) {
            }

            override fun noticeClickDisagree(event: NoticeClickDisagreeEvent?) {
            }

            override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent?) {
            }

            override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent?) {
            }

            override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent?) {
            }

            override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent?) {
            }

            override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent?) {
            }

            override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent?) {
            }

            override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent?) {
            }

            override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent?,
            ) {
            }

            override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent?,
            ) {
            }

            override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent?,
            ) {
            }

            override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent?,
            ) {
            }

            override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent?,
            ) {
            }

            override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent?) {
            }

            override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent?,
            ) {
                // Logs the event; every other handler in this listener is empty.
                Log.i(logTag, "preferencesClickAgreeToAllVendors(), p0 : $event")
            }

            override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent?,
            ) {
            }

            override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent?) {
            }

            override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent?) {
            }

            override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent?) {
            }

            override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent?) {
            }

            override fun consentChanged(event: ConsentChangedEvent?) {
            }

            override fun syncError(event: SyncErrorEvent?) {
            }

            override fun syncDone(event: SyncDoneEvent?) {
            }

            override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent?) {
            }
        }
    }

    /**
     * Stores onValidated for hideNotice, then opens the notice through forceShowNotice once the
     * SDK is ready, and forwards the SDK's error callback to onError.
     */
    override fun showNoticeScreen(
        activity: AppCompatActivity,
        onValidated: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        // Replaces any callback from an earlier screen that has not yet been hidden.
        _onValidated = onValidated
        addListener(didomiEventListener)
        Didomi.getInstance().onReady {
            Didomi.getInstance().forceShowNotice(activity)
        }
        Didomi.getInstance().onError { onError() }
    }

    /**
     * Same flow as showNoticeScreen but opens preferences; onValidated goes into the same field
     * that hideNotice reads.
     */
    override fun showPreferencesScreen(
        activity: AppCompatActivity,
        onValidated: (Boolean) -> Unit,
        onError: () -> Unit
    ) {
        _onValidated = onValidated
        addListener(didomiEventListener)
        Didomi.getInstance().onReady {
            Didomi.getInstance().showPreferences(activity)
        }
        Didomi.getInstance().onError { onError() }
    }

    /**
     * Falls back to true when the SDK throws, so callers treat consent as still needed.
     */
    override fun isConsentUpdateNeeded(): Boolean = kotlin.runCatching {
        Didomi.getInstance().shouldConsentBeCollected()
    }.getOrDefault(true)

    /**
     * Purpose checks read enabledPurposeIds from the consent repository. A null repository trips
     * !!, and like any other exception it yields false.
     */
    override fun hasAgreedToEssentials(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getConsentRepository()!!.enabledPurposeIds.contains(_essentialsPurposeId)
    }.getOrDefault(false)

    override fun hasAgreedToStatistics(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getConsentRepository()!!.enabledPurposeIds.contains(_statsPurposeId)
    }.getOrDefault(false)

    /**
     * Vendor checks look up the ID in the global consent's enabled vendor set, and any failure
     * yields false.
     */
    override fun hasAgreedToAdjust(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getUserStatus().vendors.globalConsent.enabled.contains(_adjustVendorId)
    }.getOrDefault(false)

    override fun hasAgreedToOneNext(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getUserStatus().vendors.globalConsent.enabled.contains(_oneNextVendorId)
    }.getOrDefault(false)

    /**
     * For example, 769 becomes "769" before contains is checked.
     */
    override fun hasAgreedToEvdevio(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getUserStatus().vendors.globalConsent.enabled
            .contains(_evdevioIABId.toString())
    }.getOrDefault(false)

    /**
     * Same lookup as the other vendor checks, using _xitiVendorId.
     */
    override fun hasAgreedToXiti(): Boolean = kotlin.runCatching {
        Didomi.getInstance().getUserStatus().vendors.globalConsent.enabled.contains(_xitiVendorId)
    }.getOrDefault(false)
}
