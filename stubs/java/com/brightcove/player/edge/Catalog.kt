// Stand-in for the Brightcove player SDK's Catalog and VideoListener: finds a video by id in the local catalog file
// named by the system property garberia.brightcove.catalog (default stubs/brightcove-catalog.json) and answers on the
// main thread; an unknown id ends in onError and an ERROR event. No network.
package com.brightcove.player.edge

import android.os.Handler
import android.os.Looper
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventType
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import java.io.File
import org.json.JSONObject

abstract class VideoListener {
    abstract fun onVideo(video: Video)
    open fun onError(error: String) {}
}

/**
 * accountId and policyKey are stored but never read, while the real Catalog sends them with its
 * Playback API request to find the video.
 */
class Catalog(private val emitter: EventEmitter, private val accountId: String?, private val policyKey: String?) {

    fun findVideoByID(videoId: String?, listener: VideoListener) {
        val video = try { find(videoId) } catch (e: Exception) { null }
        Handler(Looper.getMainLooper()).post {
            if (video != null) listener.onVideo(video)
            else {
                val message = "Video not found: $videoId"
                listener.onError(message)
                emitter.emit(EventType.ERROR, mapOf(Event.ERROR_MESSAGE to message))
            }
        }
    }

    private fun find(videoId: String?): Video? {
        val file = File(System.getProperty("garberia.brightcove.catalog", "stubs/brightcove-catalog.json"))
        val videos = JSONObject(file.readText()).getJSONArray("videos")
        for (i in 0 until videos.length()) {
            val v = videos.getJSONObject(i)
            if (v.getString("id") != videoId) continue
            val url = v.getString("stream")
            val type = when {
                url.contains(".m3u8") -> DeliveryType.HLS
                url.contains(".mpd") -> DeliveryType.DASH
                url.contains(".mp4") -> DeliveryType.MP4
                else -> DeliveryType.UNKNOWN
            }
            val properties = mapOf("id" to videoId, "name" to v.optString("name"), "duration" to v.optInt("duration"),
                "poster" to v.optString("poster"))
            return Video(properties, mapOf(type to SourceCollection(type, setOf(Source(url)))))
        }
        return null
    }
}
