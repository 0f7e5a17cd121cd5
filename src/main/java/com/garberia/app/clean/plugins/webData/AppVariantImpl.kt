/*
 * Gson-mapped model of one app variant and its Firebase project settings, parsed from a JSON array
 * string.
 */
package com.garberia.app.clean.plugins.webData

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.appvariant.AppVariant

class AppVariantImpl : AppVariant {

    /**
     * Gson fills these fields by reflection, so if the JSON lacks id, user_facing_name or
     * firebase_project, reading that field throws UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    override lateinit var id: String

    @SerializedName("user_facing_name")
    override lateinit var name: String

    @SerializedName("enabled")
    override var enabled: Boolean = false

    @SerializedName("firebase_project")
    override lateinit var remoteData: FirebaseProject

    companion object {
        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parseList(jsonStr: String): List<AppVariantImpl> {
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // AppVariantImpl items.
            val type = object : TypeToken<List<AppVariantImpl>>() {}.type
            return Gson().fromJson(jsonStr, type)
        }
    }
}
