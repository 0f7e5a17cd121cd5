/*
 * Holds live-video content whose template starts as "liveVideo"; title and elements start null and
 * are assigned later, and categoryId stays null.
 */
package com.garberia.app.legacy.api.model.page

import com.garberia.domain.page.entity.Element
import com.garberia.domain.page.entity.LiveVideoContent

/**
 * Content holder to transmit his elements
 */
class LiveVideoContentImpl: LiveVideoContent {

    override var title: String? = null
    override var template: String? = "liveVideo"
    override var elements: List<Element>? = null
    override var mIntTemplate: Int? = null
    override val categoryId: Int? = null

}
