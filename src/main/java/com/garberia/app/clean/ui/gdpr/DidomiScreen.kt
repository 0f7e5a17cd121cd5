/*
 * Shows a consent notice or preferences screen through a DidomiSdk and relays the outcome to a
 * listener held only by a WeakReference. A validation passes its Boolean to onGdprValidated. An
 * error callback, or a Throwable thrown by the show call itself, reports onGdprFailed with the
 * current essentials consent. If the listener has been garbage collected, the outcome is dropped.
 */
package com.garberia.app.clean.ui.gdpr

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class DidomiScreen(screenListener: DidomiScreenListener, private val didomiSdk: DidomiSdk) {

    companion object {
        private val logTag = DidomiScreen::class.java.simpleName
    }

    interface DidomiScreenListener {
        fun onGdprValidated(agreedToStats: Boolean)
        /**
         * The throwable stays null for the SDK's error callback; only the catch blocks pass one.
         */
        fun onGdprFailed(agreedToEssentials: Boolean, throwable: Throwable? = null)
    }

    //we only use it as an observer
    private val _weakListener = WeakReference(screenListener)

    fun terminate() {
        didomiSdk.terminate()
    }

    fun showGdprNotice(activity: AppCompatActivity) {
        try {
            didomiSdk.showNoticeScreen(
                    activity = activity,
                    onValidated = { requestAdIdVisible ->
                        when (val listener = _weakListener.get()) {
                            // The listener has been collected, so the outcome is only logged and
                            // never delivered.
                            null -> {
                                Log.w(logTag, "no listeners!")
                            }
                            else -> listener.onGdprValidated(requestAdIdVisible)
                        }
                    },
                    onError = {
                        when (val listener = _weakListener.get()) {
                            null -> {
                                Log.w(logTag, "no listeners!")
                            }
                            else -> listener.onGdprFailed(didomiSdk.hasAgreedToEssentials())
                        }
                    }
            )

        } catch (throwable: Throwable) {
            // Catches failures raised while showNoticeScreen runs, so the caller hears of them
            // through the same onGdprFailed path as SDK errors.
            val listener = _weakListener
            listener.get()?.onGdprFailed(didomiSdk.hasAgreedToEssentials(), throwable)
        }
    }

    fun showGdprPreferences(activity: AppCompatActivity) {
        try {
            // Unlike the notice path, a collected listener here is skipped without any log.
            didomiSdk.showPreferencesScreen(activity,
                    onValidated = { requestAdIdVisible ->
                        val listener = _weakListener
                        listener.get()?.onGdprValidated(requestAdIdVisible)
                    }
                    , onError = {
                val listener = _weakListener
                listener.get()?.onGdprFailed(didomiSdk.hasAgreedToEssentials())
            })

        } catch (throwable: Throwable) {
            val listener = _weakListener
            listener.get()?.onGdprFailed(didomiSdk.hasAgreedToEssentials(), throwable)
        }

    }
}
