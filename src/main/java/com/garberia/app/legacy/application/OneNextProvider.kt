package com.garberia.app.legacy.application

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.garberia.app.legacy.utils.Loggable
import fr.elrevel.mesure.library.android.Tagger

/**
 * The SDK is set up at most once per instance; tags are sent only while OneNext is enabled and a
 * serial has been stored.
 */
class OneNextProvider(private val libsProvider: LibsProvider) : Loggable {

    private var isPrepared: Boolean = false
    private var serial: String? = null

    /**
     * Initializes the OneNext SDK once, with the given serial.
     *
     * @param providedSerial
     */
    fun prepare(context: Context, providedSerial: String) {
        // A second prepare call is ignored, so the first serial wins even if a different one is
        // later provided.
        if (!libsProvider.isOneNextEnabled || TextUtils.isEmpty(providedSerial) || isPrepared) {
            Log.d(logTag(), "OneNext NOT prepared, sdk is disabled or serial provided is incorrect : [$providedSerial]")
            return
        }

        try {
            Tagger.enableLogs(false)
            Tagger.init(context)
            serial = providedSerial
            // Marked prepared only after init succeeds; if Tagger throws, the flag stays false and
            // a later prepare call can retry.
            isPrepared = true
        } catch (e: Exception) {
            Log.e(logTag(), "OneNext call failed !", e)
        }
    }

    /**
     * This method should be called when you need to send a one next tracking tag.
     */
    fun sendTag() {
        // Re-checks the enabled flag on every send, so turning OneNext off later stops tags
        // without clearing the prepared state.
        if (!libsProvider.isOneNextEnabled || TextUtils.isEmpty(serial) || !isPrepared) return
        try {
            Tagger.send(serial)
        } catch (e: Exception) {
            Log.e(logTag(), "OneNext call failed !", e)
        }
    }
}
