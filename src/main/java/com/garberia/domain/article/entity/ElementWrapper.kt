/*
 * Describes one typed piece of article content: a type string naming the kind of element, its
 * payload, and a source that is null unless an implementer overrides it. The companion constants
 * are the type strings, and the nested interfaces fix the payload type for each kind.
 */
package com.garberia.domain.article.entity

import com.garberia.domain.video.entity.Video

/** Content element with type and data. */
interface ElementWrapper<T> {
    val type: String?
    val data: T?
    val source: String? get() = null

    companion object {
        const val TYPE_PARAGRAPHE = "paragraphe"
        const val TYPE_CHAPO = "chapo"
        const val TYPE_INTERTITRE = "intertitre"
        const val TYPE_SMALL_INTERTITRE = "petit_intertitre"
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_LIVE = "live"
        const val TYPE_ENCADRE = "encadre"
        const val TYPE_BLOCKQUOTE = "blockquote"
        const val TYPE_EMBED = "embed"
        const val TYPE_POLL = "poll"
    }

    interface StringWrapper : ElementWrapper<String>
    interface LongWrapper : ElementWrapper<Long>
    interface EncadreWrapper : ElementWrapper<Encadre>
    interface ImageDetailWrapper : ElementWrapper<ImageDetail>
    interface VideoWrapper : ElementWrapper<Video>
    /**
     * EmbedWrapper has the same String payload as StringWrapper but is a separate interface, so
     * type checks can tell the two apart.
     */
    interface EmbedWrapper : ElementWrapper<String>
}
