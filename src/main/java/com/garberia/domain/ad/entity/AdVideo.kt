/*
 * Lets an ad stand wherever a Video or InjectedItem is expected, carrying its Ad.
 */
package com.garberia.domain.ad.entity

import com.garberia.domain.core.entity.InjectedItem
import com.garberia.domain.video.entity.Video

interface AdVideo : Video, InjectedItem {
    val ad: Ad
}
