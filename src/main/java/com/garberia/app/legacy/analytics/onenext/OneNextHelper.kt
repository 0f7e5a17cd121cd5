/*
 * Initializes the `Tagger` library once with a serial and later sends that serial as a tag.
 * `prepare` must succeed before `sendTag` does anything. Both methods re-check the remote
 * `isOneNextEnabled` flag on every call, and library failures are only logged.
 */
package com.garberia.app.legacy.analytics.onenext

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.utils.Loggable

import fr.elrevel.mesure.library.android.Tagger

object OneNextHelper : Loggable {
    private var isPrepared = false
    /**
     * Stored only when initialization succeeds. `sendTag` sends this stored value rather than
     * taking one as a parameter.
     */
    private var serial: String? = null

    override fun logTag(): String {
        return super.logTag()
    }

    /**
     * A null or empty serial, a disabled SDK, or an already prepared state all take the debug-log
     * branch. This means a repeat call after success also logs "NOT prepared".
     */
    fun prepare(context: Context, providedSerial: String) {
        if (AbsApplication.appInstance.libsProvider.isOneNextEnabled &&
            !TextUtils.isEmpty(providedSerial) &&
            !isPrepared
        ) {
            try {
                Tagger.enableLogs(false)
                Tagger.init(context)
                serial = providedSerial
                isPrepared = true
            } catch (e: Exception) {
                Log.e(logTag(), "OneNext call failed !", e)
            }
        } else {
            Log.d(logTag(),
                "OneNext NOT prepared, sdk is disabled or serial provided is incorrect : [$providedSerial]")
        }
    }

    /**
     * Does nothing without logging when `prepare` has not succeeded or the SDK has since been
     * disabled remotely.
     */
    fun sendTag() {
        if (AbsApplication.appInstance.libsProvider.isOneNextEnabled &&
            !TextUtils.isEmpty(serial) &&
            isPrepared
        ) {
            try {
                Tagger.send(serial)
            } catch (e: Exception) {
                Log.e(logTag(), "OneNext call failed !", e)
            }
        }
    }
}
