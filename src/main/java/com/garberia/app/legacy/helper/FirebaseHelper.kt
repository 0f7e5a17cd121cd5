/*
 * Registers a separate named Firebase app for each app variant, using the Firebase project
 * settings carried in the variant's remote data. The singleton keeps the set of variant ids
 * already registered, so repeated calls for the same variant only log a warning instead of
 * initializing again.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.garberia.app.clean.plugins.webData.FirebaseProject
import com.garberia.domain.appvariant.AppVariant

object FirebaseHelper {
    /**
     * Holds the variant ids already passed to Firebase.initialize. An id is added only after
     * initialize returns, so a call that throws leaves the id unmarked.
     */
    private val initializedVariants = hashSetOf<String>()

    fun initializeAppVariantProject(context: Context, appVariant: AppVariant) {
        if (!initializedVariants.contains(appVariant.id)) {
            if (appVariant.remoteData is FirebaseProject) {
                val configData = appVariant.remoteData as FirebaseProject
                val fbOptions = FirebaseOptions.Builder()
                    .setProjectId(configData.projectId)
                    .setStorageBucket(configData.storageBucket)
                    .setApplicationId(configData.applicationId)
                    .setApiKey(configData.apiKey)
                    .build()
                // The variant id becomes the Firebase app name, so each variant gets its own app
                // instance.
                Firebase.initialize(context, fbOptions, appVariant.id)
                initializedVariants.add(appVariant.id)
            } else {
                // Nothing is recorded here, so a later call for the same variant checks it again.
                Log.e(
                    javaClass.simpleName,
                    "No Firebase Project Data found in this variant!"
                )
            }
        } else {
            Log.w(
                javaClass.simpleName,
                "Firebase Project already initialized, ignoring call..."
            )
        }
    }
}
