package com.garberia.domain.recommendation

import com.garberia.domain.core.entity.InjectedItem
import com.garberia.domain.video.entity.Video

/**
 * Représente un widget injecté de type Vidéo.
 */
interface InFeedVideo : Video, InjectedItem {
    /**
     * Holds the recommendation data this injected video was built from.
     */
    val inFeed: InFeed
}
