/*
 * Gson target for a response carrying a program list with message and error strings, each null
 * when absent.
 */
package com.garberia.app.legacy.api.model.program

import com.google.gson.annotations.SerializedName

/**
 * Response holding a list of programs
 */
class ProgramListResponse {
    @SerializedName("programs")
    var programs: List<ProgramImpl>? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("error")
    var error: String? = null
}
