/*
 * Lets an ad stand wherever a Content or InjectedItem is expected, carrying its Ad.
 */
package com.garberia.domain.ad.entity

import com.garberia.domain.core.entity.InjectedItem
import com.garberia.domain.page.entity.Content

interface AdContent : Content, InjectedItem {
    val ad: Ad
}
