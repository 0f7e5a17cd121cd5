/*
 * Podcast channel whose title, url, image_url and summary come from Gson, holding its episodes in
 * podcastItems and finding one by its URL.
 */
package com.garberia.app.legacy.api.model.audio

import com.google.gson.annotations.SerializedName
import com.garberia.domain.audio.entity.PodcastChannel
import com.garberia.domain.audio.entity.PodcastItem

class PodcastChannelImpl : PodcastChannel {

    @SerializedName("title")
    override lateinit var title: String

    @SerializedName("url")
    override lateinit var url: String

    @SerializedName("image_url")
    override var imageUrl: String? = null
        private set

    override var podcastItems: ArrayList<PodcastItem>? = null
    override lateinit var parentProgramTitle: String

    @SerializedName("summary")
    override var summary: String?= null
        private set

    /**
     * Returns the first item with a matching url, or null when podcastItems is null or nothing
     * matches.
     */
    override fun getItem(itemUrl: String): PodcastItem? {
        return podcastItems?.firstOrNull { it.url == itemUrl }
    }
}
