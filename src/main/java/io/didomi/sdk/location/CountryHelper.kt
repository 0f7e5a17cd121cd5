package io.didomi.sdk.location

import android.location.Address
import io.didomi.sdk.Log
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.remote.ConnectivityHelper
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.remote.HttpResponseJSONListener
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject

@Singleton
internal class CountryHelper @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val connectivityHelper: ConnectivityHelper,
    private val httpRequestHelper: HttpRequestHelper,
    private val locationHelper: LocationHelper
) {
    private val listener: HttpResponseJSONListener
    var code: String? = null
        private set

    init {
        // Define listener
        listener = object : HttpResponseJSONListener {
            override fun onSuccess(jsonObject: JSONObject) {
                // Check the key
                if (jsonObject.has("country_code") && !jsonObject.isNull("country_code")) {
                    // getString can still throw on an unusable value; the code is cleared rather
                    // than kept.
                    try {
                        val countryCode = jsonObject.getString("country_code")
                        // Only two-letter codes are stored; other lengths leave the previous code
                        // untouched.
                        if (countryCode.length == 2) {
                            code = countryCode
                        }
                    } catch (e: JSONException) {
                        Log.e("Unable to get the country code from API response", e)
                        code = null
                    }
                }
            }

            // Any failed call resets the code, so isGDPRCountry becomes false.
            override fun onFailure(jsonObject: JSONObject) {
                // No valid response was found, set a null country code
                code = null
            }
        }

        // If gdprAppliesGlobally is true, there is no need to find the country. Keep the value to null → no GDPR country
        if (!configurationRepository.appConfiguration.app.gdprAppliesGlobally) {
            // 1. Get the country code from last known location
            code = getCountryFromLastKnownLocation()

            // 2. If nothing is available, check with the API
            if (code == null) {
                // The API answer arrives through the listener, so code may stay null until it
                // returns.
                fetchCountryFromApi()
            }
        }
    }

    private fun fetchCountryFromApi() {
        // Don't call API if not connected to the Web
        if (!connectivityHelper.isConnected) {
            Log.i("No connection to API server.")
            return
        }
        // Call API
        val url = "https://geo.example/locations/current"
        httpRequestHelper.doGetCall(url, listener)
    }

    private fun getCountryFromLastKnownLocation(): String? {
        // Get the last known address
        val address = locationHelper.getLastKnownAddress()

        return address?.countryCode
    }

    /**
     * A null code never matches, so an unknown country counts as non-GDPR.
     */
    val isGDPRCountry: Boolean
        get() = configurationRepository.sdkConfiguration.gdprCountryCodes.contains(code)
}
