/*
 * Handles push events. A new token only asks the gateway to subscribe to push topics. A data
 * payload whose config_stale entry is "true" marks remote config stale in user preferences, both
 * for the base keys and for each stored app variant.
 */
package com.garberia.domain.cloudmessaging

import com.garberia.domain.log.LogLevel
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway

class CloudMessagingUseCaseImpl(
        private val userPreferencesGateway: UserPreferencesGateway,
        private val cloudMessagingGateway: CloudMessagingGateway,
        private val logsGateway: LogsGateway) : CloudMessagingUseCase {


    override fun onNewToken() {
        cloudMessagingGateway.subscribeToPushTopics()
    }

    override fun onDataReceived(data: Map<String, String>): Boolean {
        // Any payload with the config_stale key counts as handled and returns true, whatever its
        // value. Only a payload without the key returns false.
        if(data.containsKey("config_stale"))
        {
            if(data["config_stale"] == "true")
            {
                logsGateway.log(CloudMessagingUseCaseImpl::class.java.simpleName, "config_stale key found and value true, setting remote config to stale",LogLevel.I)
                // Sets conf_stale and resets pending_fetch on the base, unsuffixed keys.
                userPreferencesGateway.saveBoolean("conf_stale", true)
                userPreferencesGateway.saveBoolean("pending_fetch", false)

                // Repeats both flags for each stored variant, with keys built as base name,
                // underscore, then variant: variant "kids" gives conf_stale_kids. A null set skips
                // this step.
                userPreferencesGateway.readStringSet("app_variants")?.let { dictionary_variants ->
                    for(i in dictionary_variants)
                    {
                        userPreferencesGateway.saveBoolean("conf_stale" + "_" + i, true)
                        userPreferencesGateway.saveBoolean("pending_fetch" + "_" + i, false)
                    }
                }
            }
            else
            {
                logsGateway.log(CloudMessagingUseCaseImpl::class.java.simpleName, "config_stale key found but value != true",LogLevel.W)
            }
            return true
        }
        else
        {
            logsGateway.log(CloudMessagingUseCaseImpl::class.java.simpleName, "No identifiable key found in message data",LogLevel.W)
        }

        return false
    }

}
