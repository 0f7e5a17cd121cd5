/*
 * Mutable contract for a live video's id, title and subtitle, all nullable.
 */
package com.garberia.domain.livevideo

interface DailymotionData {
    var liveId: String?
    var liveTitle: String?
    var liveSubtitle: String?
}
