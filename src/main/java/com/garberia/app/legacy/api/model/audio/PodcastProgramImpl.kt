/*
 * Holds a podcast program deserialised by Gson and gives access to its channels. Channel lookups
 * first build a lower-cased title index over the channel list, and that same pass stamps each
 * channel with this program's title. As a result, parentProgramTitle on a channel is set only
 * after getChannels or getChannel has run at least once.
 */
package com.garberia.app.legacy.api.model.audio

import com.google.gson.annotations.SerializedName
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.domain.audio.entity.PodcastProgram
import java.util.Locale

class PodcastProgramImpl : PodcastProgram {
    @SerializedName(value = "image_url")
    override  val imageUrl: String? = null

    @SerializedName(value = "title")
    override lateinit var title: String
    @SerializedName(value = "podcasts")
    private val podcastChannels: MutableList<PodcastChannelImpl> = ArrayList()
    /**
     * Built on the first lookup rather than at deserialisation; keys are titles lower-cased with
     * the default locale.
     */
    private val channelsMap: HashMap<String, PodcastChannelImpl>

    override var showId: Int = 0

    @SerializedName(value = "summary")
    override val summary: String? = null

    override fun getChannels(): List<PodcastChannelImpl> {
        fillChannelsMapIfEmpty()
        return podcastChannels
    }

    override fun hasSingleChannel(): Boolean {
        return podcastChannels.size == 1
    }

    /**
     * Precondition: there is at least one channel; with an empty list the read of index 0 throws
     * IndexOutOfBoundsException.
     */
    override val singleChannelTitle: String get() {
        return podcastChannels[0].title
    }

    override val singleChannelUrl: String get() {
        return podcastChannels[0].url
    }

    /**
     * Matching ignores case, so "News" finds a channel titled "NEWS"; returns null when no title
     * matches.
     */
    override fun getChannel(title: String): PodcastChannelImpl? {
        fillChannelsMapIfEmpty()
        return channelsMap[title.toLowerCase(Locale.getDefault())]
    }

    override fun asShow(): ShowImpl {
        return ShowImpl(
            null,
            imageUrl,
            title,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            false
        )
    }

    // Lazily indexes channels by lower-cased title and links them back to this program
    private fun fillChannelsMapIfEmpty() {
        // The index is built only while the map is still empty. When two titles differ only in
        // case, the later channel overwrites the earlier under the same key.
        if (channelsMap.isEmpty()) {
            for (podcastChannel in podcastChannels) {
                podcastChannel.parentProgramTitle = this.title
                channelsMap[podcastChannel.title
                    .toLowerCase(Locale.getDefault())] = podcastChannel
            }
        }
    }

    init {
        channelsMap = HashMap<String, PodcastChannelImpl>()
    }
}
