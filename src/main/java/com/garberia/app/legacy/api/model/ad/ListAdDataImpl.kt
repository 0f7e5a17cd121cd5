/*
 * Gson-filled model of one list ad slot; any key absent from the JSON leaves the initializer
 * value, so both numeric fields fall back to 0.
 */
package com.garberia.app.legacy.api.model.ad

import com.google.gson.annotations.SerializedName
import com.garberia.domain.ad.entity.ListAdData

class ListAdDataImpl : ListAdData {

    @SerializedName("format_id")
    override var formatId: Int = 0

    @SerializedName("after_position")
    override var afterPosition: Int = 0

    @SerializedName("admax_block_config_id")
    override var prebidBlockConfigId: String? = null

    @SerializedName("admax_block_unit_id")
    override var prebidBlockUnitId: String? = null
}
