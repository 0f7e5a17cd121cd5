/*
 * Gson-mapped store links for each brand, parsed from a JSON array string. Every field is nullable
 * and stays null when its key is missing.
 */
package com.garberia.app.clean.plugins.webData

import androidx.annotation.WorkerThread

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.remoteconf.entity.StoreUrls

class StoreUrlsImpl : StoreUrls {
    @SerializedName("brand")
    override var brand: String? = null
    @SerializedName("external_url")
    override var externalUrl: String? = null
    @SerializedName("local_url")
    override var localUrl: String? = null

    companion object {
        @WorkerThread
        @Throws(JsonSyntaxException::class)
        fun parseArray(brandsJsonArrayStr: String): List<StoreUrlsImpl> {
            // The ArrayList TypeToken keeps the element type, so Gson returns StoreUrlsImpl
            // objects. Malformed JSON throws JsonSyntaxException.
            val type = object : TypeToken<ArrayList<StoreUrlsImpl>>() {}.type
            return Gson().fromJson(brandsJsonArrayStr, type)
        }
    }
}
