package com.garberia.app.legacy.repository

import com.garberia.app.legacy.api.model.page.ItemImpl
import com.garberia.app.legacy.api.repo.PageDataSource
import com.garberia.domain.page.entity.Content
import com.garberia.domain.page.entity.Element
import com.garberia.domain.page.entity.Item

class LoadLiveAudioPollCall(private val pollPageId: String) : ResourceCall<Item>() {

    override fun callImpl(): Item {
        // Let's see if poll is still available in the page
        var item: Item? = null
        // Only the first item of the first element of the first content is inspected.
        val contents: List<Content>? = PageDataSource.getPage(pollPageId, false, null, false, false, false).contents
        if (contents != null && contents.isNotEmpty()) {
            val elements: List<Element>? = contents[0].elements
            if (elements != null && elements.isNotEmpty()) {
                val items: List<Item>? = elements[0].items
                // An item is accepted only when its typeCode is 104; any other first item counts as
                // no poll.
                if (items != null && items.isNotEmpty() && items[0].typeCode == 104) {
                    item = items[0]
                }
            }
        }
        // Fall back to a placeholder item when the page holds no poll
        if (item==null) item = ItemImpl.NonJsonItemFactory.createItemFromType(111)

        // Never null here, so success always carries an item.
        return item
    }
}
