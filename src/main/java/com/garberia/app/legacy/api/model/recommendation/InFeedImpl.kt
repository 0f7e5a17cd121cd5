/*
 * Describes one recommendation widget entry. widgetId, widgetIndex and url are required at
 * construction and never change, while the display and disclosure fields stay null until set.
 */
package com.garberia.app.legacy.api.model.recommendation

import com.garberia.domain.recommendation.InFeed

class InFeedImpl(override val widgetId: String,
                 override val widgetIndex: Int,
                 override val url: String) : InFeed {

    override var title: String? = null
    override var imgUrl: String? = null
    override var source: String? = null
    /**
     * For these flags, null means the value is unknown, which is distinct from false.
     */
    override var isPaid: Boolean? = null
    override var isVideo: Boolean? = null
    override var shouldDisplayDisclosure: Boolean? = null
    override var obUrl: String? = null
    override var disclosureIconUrl: String? = null
    override var disclosureClickUrl: String? = null

    @Suppress("PropertyName")
    override var vendorRequest: Any? = null
}
