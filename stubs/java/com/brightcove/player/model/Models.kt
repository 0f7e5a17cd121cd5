// Stand-in for the Brightcove player SDK's model package: Video (properties + source collections by delivery type),
// SourceCollection, Source and DeliveryType.
package com.brightcove.player.model

enum class DeliveryType { HLS, DASH, MP4, UNKNOWN }

class Source(val url: String)

class SourceCollection(val deliveryType: DeliveryType, val sources: Set<Source>)

class Video(val properties: Map<String, Any?>, val sourceCollections: Map<DeliveryType, SourceCollection>) {
    val id: String get() = properties["id"].toString()
    val duration: Int get() = (properties["duration"] as? Number)?.toInt() ?: 0
}
