/*
 * Stores and reads simple typed values in the app's default SharedPreferences, resolving the
 * preferences anew from a weakly held context on every call. Every method throws a plain Exception
 * once that context has been collected. Reads return the caller's default, which may be null, when
 * a key is absent, and writes are applied asynchronously.
 */
package com.garberia.app.clean.plugins.deviceData

import android.content.Context
import androidx.preference.PreferenceManager
import com.garberia.domain.preferences.UserPreferencesGateway
import java.lang.ref.WeakReference

class UserPreferencesGatewayImpl(appContext: Context): UserPreferencesGateway {

    /**
     * Weak so the gateway does not pin the context; every method checks it before touching
     * preferences.
     */
    private val weakAppContext = WeakReference(appContext)

    override fun contains(key: String): Boolean {

        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        return PreferenceManager.getDefaultSharedPreferences(context).contains(key)

    }

    override fun readInt(key: String, defaultValue: Int?): Int? {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        // getInt needs a non-null default, so presence is checked first to let an absent key yield
        // the nullable defaultValue; e.g. readInt("k", null) gives null for a missing key and the
        // stored int otherwise.
        return if (PreferenceManager.getDefaultSharedPreferences(context).contains(key)) {
            PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
        }
        else  {
            defaultValue
        }

    }

    override fun saveInt(key: String, value: Int) {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()
    }

    override fun readString(key: String, defaultValue: String?): String? {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        // getString already accepts a nullable default, so no presence check is needed here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
    }

    override fun saveString(key: String, value: String) {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }

    override fun readBoolean(key: String, defaultValue: Boolean?): Boolean? {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        // Same presence check as readInt, since getBoolean also needs a non-null default.
        return if (PreferenceManager.getDefaultSharedPreferences(context).contains(key)) {
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)
        }
        else  {
            defaultValue
        }

    }

    override fun saveBoolean(key: String, value: Boolean) {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    override fun readStringSet(key: String, defaultValue: Set<String>?): Set<String>? {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        return if (PreferenceManager.getDefaultSharedPreferences(context).contains(key)) {
            PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, defaultValue)
        }
        else  {
            defaultValue
        }

    }

    override fun saveStringSet(key: String, value: MutableSet<String>) {
        val context = this.weakAppContext.get() ?: throw Exception("No App Context")

        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(key, value).apply()
    }

}
