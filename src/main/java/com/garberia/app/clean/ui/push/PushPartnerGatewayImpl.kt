/*
 * Passes each partner key and value unchanged to PushHelper.updateKey behind the domain gateway
 * interface.
 */
package com.garberia.app.clean.ui.push

import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.domain.push.PushPartnerGateway

/**
 * [PushHelper]-backed [PushPartnerGateway].
 */
class PushPartnerGatewayImpl : PushPartnerGateway {
    override fun updatePartnerKey(partnerKey: String, value: Any) {
        PushHelper.updateKey(partnerKey, value)
    }
}
