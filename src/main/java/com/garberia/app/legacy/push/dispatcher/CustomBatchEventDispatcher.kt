/*
 * Handles Batch SDK events: when a notification is opened and its payload carries a custom "xtor"
 * value, that value is passed to XitiHelper.setCampaign. All other event types are ignored.
 */
package com.garberia.app.legacy.push.dispatcher

import com.batch.android.Batch
import com.batch.android.BatchEventDispatcher
import com.garberia.app.legacy.analytics.xiti.XitiHelper

class CustomBatchEventDispatcher : BatchEventDispatcher {

    private var logTag = CustomBatchEventDispatcher::class.java.simpleName

    override fun dispatchEvent(
            type: Batch.EventDispatcher.Type,
            payload: Batch.EventDispatcher.Payload
    ) {
        when (type) {
            Batch.EventDispatcher.Type.NOTIFICATION_OPEN -> {
                // A missing "xtor" value gives null, so no campaign is set for that open.
                payload.getCustomValue("xtor")?.let {
                    XitiHelper.setCampaign(it)
                }
            }
        }
    }
}
