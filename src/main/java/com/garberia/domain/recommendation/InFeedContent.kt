/*
 * Marks page content injected into a list, carrying its in-feed widget data.
 */
package com.garberia.domain.recommendation

import com.garberia.domain.core.entity.InjectedItem
import com.garberia.domain.page.entity.Content

interface InFeedContent : Content, InjectedItem {
    /**
     * Widget data, such as URLs, title and source, for this item.
     */
    val inFeed: InFeed
}
