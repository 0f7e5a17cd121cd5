/*
 * Connects the consent gateway to `_didomiSdk` and `_libsProvider`. loadGdprData initializes the
 * SDK, the hasAgreedTo methods read consent from it, and the switch methods turn libraries on or
 * off in `_libsProvider` based on that consent. The application is held only weakly, so once it is
 * collected the methods that need it do nothing or return null or false. Essentials consent is
 * also kept in default shared preferences.
 */
package com.garberia.app.clean.ui.gdpr

import android.app.Application
import androidx.preference.PreferenceManager
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.legacy.application.LibsProvider
import com.garberia.domain.gdpr.GdprGateway
import java.lang.ref.WeakReference

/**
 * An implementation of a [GdprGateway] using the Didomi SDK.
 */
class GdprGatewayDidomiImpl(
    app: Application,
    private val _libsProvider: LibsProvider,
    private val _didomiSdk: DidomiSdk
): GdprGateway {
    /**
     * Held weakly so this gateway does not keep the application alive; it is read only through
     * app().
     */
    private val _weakApp = WeakReference(app)

    override var isTerminated = false

    /**
     * The flag is set before the SDK is terminated, so any later loadGdprData call returns at once
     * instead of initializing again.
     */
    override fun terminate() {
        isTerminated = true
        _didomiSdk.terminate()
    }

    /**
     * Null when the application is gone or when nothing is stored under tcfIabStringKey.
     */
    override val consentString: String?
        get() = app()?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getString(tcfIabStringKey, null)
        }

    override suspend fun loadGdprData(
        onSuccessLambda: (Boolean) -> Unit,
        onFailureLambda: (Boolean, Throwable?) -> Unit
    ) {
        if (isTerminated) {
            return
        }

        // When the application is gone, neither callback runs. The failure callback is wrapped so
        // it also receives the essentials consent as it stands when the failure happens.
        app()?.let {
            _didomiSdk.initialize(
                application = it,
                onSuccessLambda = onSuccessLambda,
                onFailureLambda = { error -> onFailureLambda(hasAgreedToEssentials(), error) }
            )
        }
    }

    override fun hasAgreedToEssentials(): Boolean {
        return _didomiSdk.hasAgreedToEssentials()
    }

    override fun hasAgreedToStatistics(): Boolean {
        return _didomiSdk.hasAgreedToStatistics()
    }

    override fun hasAgreedToEvdevio(): Boolean {
        return _didomiSdk.hasAgreedToEvdevio()
    }

    override fun hasAgreedToXiti(): Boolean {
        return _didomiSdk.hasAgreedToXiti()
    }

    /**
     * Both calls pass fromUserConsent as true. When statistics are refused, this takes the
     * setAdjust branch, and Xiti exempt visitor mode is turned on in either case.
     */
    override fun updateLibrariesSwitchesFromVendorConsent() {
        switchEssentialLibraries(hasAgreedToEssentials(), true)
        switchStatisticsLibraries(hasAgreedToStatistics(), true)
    }

    override fun switchAllLibraries(enable: Boolean, fromUserConsent: Boolean) {
        switchEssentialLibraries(enable, fromUserConsent)
        switchStatisticsLibraries(enable, fromUserConsent)
    }

    /**
     * Enabling needs MainNavigationActivity.instance: while it is null, no library here is enabled
     * at all, not only Batch. Disabling needs only the application.
     */
    override fun switchEssentialLibraries(enable: Boolean, fromUserConsent: Boolean) {
        if (enable) {
            // Parfois l'activité n'a pas encore été créée...
            MainNavigationActivity.instance?.let {
                // Batch que nous réactivons seulement si l'activité a été créée
                _libsProvider.optInBatch(it)
                _libsProvider.setBrightcove(true)
                _libsProvider.setFirebase(true)
                _libsProvider.setHuawei(true)
                _libsProvider.setEvdevio(true)
            }
        } else {
            app()?.let {
                _libsProvider.optOutBatch(it)
                _libsProvider.setBrightcove(false)
                _libsProvider.setFirebase(false)
                _libsProvider.setHuawei(false)
                _libsProvider.setEvdevio(false)
            }
        }
    }

    /**
     * Even with enable true, Adjust and OneNext follow their own vendor consent, so
     * switchAllLibraries(true, false) with Adjust refused calls setAdjustOnlineMode(false). When
     * disabling, fromUserConsent decides between setAdjust and setAdjustOnlineMode. Xiti exempt
     * mode is set to fromUserConsent in every branch.
     */
    override fun switchStatisticsLibraries(enable: Boolean, fromUserConsent: Boolean) {
        app()?.let {
            if (enable) {
                val nAdjust = _didomiSdk.hasAgreedToAdjust()
                val nOne = _didomiSdk.hasAgreedToOneNext()
                _libsProvider.setAdjustOnlineMode(nAdjust, it)
                _libsProvider.setOneNext(nOne)
            } else {
                if (fromUserConsent) {
                    _libsProvider.setAdjust(false, it)
                } else {
                    _libsProvider.setAdjustOnlineMode(false, it)
                }
                _libsProvider.setOneNext(false)
            }
            _libsProvider.setXitiExemptVisitorMode(fromUserConsent)
        }
    }

    /**
     * False when the application is gone or when updateSavedConsentData has never stored a value.
     */
    override fun checkSavedConsentDataSync(): Boolean {
        return app()?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
                .getBoolean(localConsentKey, false)
        } ?: false
    }

    /**
     * Saves the essentials consent as it is at call time. apply writes to disk in the background,
     * but checkSavedConsentDataSync sees the new value at once.
     */
    override fun updateSavedConsentData() {
        app()?.let {
            val value = hasAgreedToEssentials()
            PreferenceManager.getDefaultSharedPreferences(it)
                .edit()
                .putBoolean(localConsentKey, value)
                .apply()
        }
    }

    private fun app(): Application? {
        return _weakApp.get()
    }

    companion object {
        // Le nom de la clé de stockage de la chaîne des consentement Didomi
        private const val tcfIabStringKey: String = "IABTCF_TCString"
        // Le consentement de base (données essentielles)
        private const val localConsentKey: String = "essentials_consent"
    }

}
