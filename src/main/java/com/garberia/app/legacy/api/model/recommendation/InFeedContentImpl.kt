/*
 * Feed content block for one in-feed slot, keeping its InFeed and starting with the template
 * "inFeed" and no elements or title.
 */
package com.garberia.app.legacy.api.model.recommendation

import com.garberia.domain.page.entity.Element
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.recommendation.InFeedContent

class InFeedContentImpl(override val inFeed : InFeed) : InFeedContent {

    override var elements: List<Element>? = null
    override var template: String? = "inFeed"
    /**
     * Unlike the other fields, categoryId cannot be reassigned.
     */
    override val categoryId: Int? = null
    override var title: String? = null
    override var mIntTemplate: Int? = null
}
