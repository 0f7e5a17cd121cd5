/*
 * Wraps the emissions list together with the error and message fields of a show list response.
 */
package com.garberia.app.legacy.api.model.show

import com.google.gson.annotations.SerializedName
import com.garberia.domain.show.Show

data class ShowListApiResponse(
        @SerializedName("emissions") val shows : List<ShowApiImpl>?,
        @SerializedName("error") val error : String?,
        @SerializedName("message") val message: String?
){
    /**
     * A missing list yields an empty one; each entry is converted through asShow.
     */
    fun getShowList() : List<Show> = shows?.map{it.asShow()} ?: emptyList()

}
