/*
 * Podcast episode whose identity is its url alone and whose duration can be filled in later from
 * the media file. formattedDuration is computed from durationMs at construction and recomputed
 * here only when updatePodcastDurationFromFileMetadata stores a new duration, so assigning
 * durationMs directly leaves the text stale.
 */
package com.garberia.app.legacy.api.model.audio

import android.media.MediaMetadataRetriever
import android.util.Log

import androidx.annotation.WorkerThread

import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.audio.entity.PodcastItem

data class PodcastItemImpl(

    override val title: String,

    override var description: String,

    override val url: String,

    override var length: Long?,

    override val pubDate: String,

    override var durationMs: Long?,

    override val link: String,

    override var imageUrl: String?,

    override var guid: String?
) : PodcastItem, Loggable {

    override var formattedDuration: String? = formatDuration()

    /**
     * Equality and hashCode use only url, replacing the data-class versions, so two items with the
     * same url but different titles are equal.
     */
    override fun equals(other: Any?) =
            this === other || other is PodcastItemImpl && this.url == other.url

    override fun hashCode() = url.hashCode()

    /**
     * Reads the file's metadata to update [durationMs] and [formattedDuration].
     */
    @WorkerThread
    override fun updatePodcastDurationFromFileMetadata() {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(url, HashMap())
            val metadata =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            if (metadata != null) {
                // toLong throws on non-numeric text; the catch below logs it and leaves durationMs
                // unchanged.
                durationMs = metadata.toLong()
                formattedDuration = formatDuration()
            } else {
                Log.w(logTag(), " No bitrate in this podcast. ")
            }

        } catch (e: Exception) {
            Log.e(logTag(), "Failed to extract metadata from $url", e)
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    /**
     * For example, 3725000 ms gives 3725 s, or 1 h 2 min 5 s, formatted 01:02:05, while 125000 ms
     * has no hours and gives 02:05.
     */
    private fun formatDuration(): String? = if(durationMs != null) {
        //  Split the duration into hours, minutes and seconds
        val totalSeconds = durationMs!! / 1000
        val hours = totalSeconds / 60 / 60
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        when {
            hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
            else -> String.format("%02d:%02d", minutes, seconds)
        }
    } else {
        null
    }
}
