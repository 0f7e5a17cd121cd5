// Stand-in for the consent SDK's network helpers: the stand-in has no network, so every call fails.
package io.didomi.sdk.remote

import android.content.Context
import io.didomi.sdk.ContextHelper
import io.didomi.sdk.apiEvents.ApiEventsRepository
import org.json.JSONObject

class ConnectivityHelper(context: Context) {
    val isConnected = false

    fun addListener(listener: ApiEventsRepository) = Unit
}

class HttpRequestHelper(contextHelper: ContextHelper) {
    fun doGetCall(url: String, listener: HttpResponseJSONListener) = listener.onFailure(JSONObject().put("error", "offline"))
}

interface HttpResponseJSONListener {
    fun onSuccess(jsonObject: JSONObject)

    fun onFailure(jsonObject: JSONObject)
}

class RemoteFilesHelper(context: Context, connectivityHelper: ConnectivityHelper, httpRequestHelper: HttpRequestHelper)
