/*
 * Gson-mapped Firebase settings nested under each variant's firebase_project key. Each lateinit
 * field throws when read if its key was absent.
 */
package com.garberia.app.clean.plugins.webData

import com.google.gson.annotations.SerializedName

class FirebaseProject {
    @SerializedName("application_id")
    lateinit var applicationId: String

    @SerializedName("api_key")
    lateinit var apiKey: String

    @SerializedName("storage_bucket")
    lateinit var storageBucket: String

    @SerializedName("project_id")
    lateinit var projectId: String
}
