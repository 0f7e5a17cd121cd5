/*
 * Downloads an RSS podcast feed, parses it with a DOM parser and turns up to a given number of its
 * item elements into PodcastItemImpl objects. loadChannelItemsFromUrl is the only entry point. It
 * opens an instrumented connection, sets a Cache-Control header and parses the whole document. It
 * then reads the channel image once and walks the items, each inside its own try, so one malformed
 * item is logged and skipped without losing the rest. The input stream is closed in a finally
 * block whether parsing succeeds or throws.
 */
package com.garberia.app.legacy.api.http.webservice

import android.util.Log
import androidx.annotation.WorkerThread
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.garberia.app.legacy.api.model.audio.PodcastItemImpl
import com.garberia.app.legacy.api.repo.RemoteDataSourceHelper
import com.garberia.app.legacy.utils.Loggable
import java.net.URL
import java.net.URLConnection
import java.util.ArrayList
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.math.min
import org.w3c.dom.Element
import org.w3c.dom.Node

object NimPodcastsWebService : Loggable {

    /**
     * Blocking network and parsing work, so it must not run on the main thread. Failures before
     * the item loop propagate to the caller: a bad URL, an unreachable host, unparsable XML or no
     * channel element. If maxItems is zero or negative, the range is empty and an empty list is
     * returned.
     */
    @WorkerThread
    fun loadChannelItemsFromUrl(channelUrl: String, maxItems: Int, forceNetwork: Boolean): ArrayList<PodcastItemImpl> {
        val url = URL(channelUrl)
        // The connection is wrapped for Firebase Performance monitoring and then used as a plain
        // URLConnection.
        val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
        urlConnection.setRequestProperty(
            "Cache-Control",
            RemoteDataSourceHelper.getCacheControlHeader(forceNetwork)
        )
        // The elvis throw makes a null stream fail loudly instead of reaching the parser.
        val inputStream = urlConnection.getInputStream() ?: throw Exception("Cannot read stream from the url $channelUrl")
        val items = ArrayList<PodcastItemImpl>()
        try {
            // Xml Elements
            // -channel
            //   -image
            //     -url
            //   -item
            //     -title
            //     -guid
            //     -description
            //     -enclosure (url = source url, length)
            //     -link
            //     -itunes:duration
            //     -pubDate

            // -- [parsing]
            val channel: Element
            val dbf = DocumentBuilderFactory.newInstance()
            val db = dbf.newDocumentBuilder()
            val doc = db.parse(inputStream)
            // When the feed has no channel element, item(0) is null and the non-null cast throws,
            // ending the whole call.
            channel = doc.documentElement.getElementsByTagName("channel").item(0) as Element
            // The nullable cast tolerates a missing image, leaving imageUrl null on every item.
            val image = channel.getElementsByTagName("image").item(0) as Element?
            val podcastImageUrl = image?.getElementsByTagName("url")?.item(0)?.textContent
            // Caps the loop at the smaller count, e.g. maxItems 10 with 3 items in the feed gives
            // 3 iterations.
            val nbMaxItems = min(maxItems, channel.getElementsByTagName("item").length)
            for (itemIndex in 0 until nbMaxItems) {
                try {
                    val channelItem = channel.getElementsByTagName("item")
                    if (channelItem.item(itemIndex).nodeType != Node.ELEMENT_NODE) {
                        continue
                    }

                    val element = channelItem.item(itemIndex) as Element

                    // Missing title, guid or description become empty strings rather than failing
                    // the item.
                    val title = element.getElementsByTagName("title").item(0)?.textContent ?: ""
                    val guid = element.getElementsByTagName("guid").item(0)?.textContent ?: ""
                    val description = element.getElementsByTagName("description").item(0)?.textContent ?: ""

                    // A missing enclosure makes this cast throw, so the item is skipped by the
                    // catch below.
                    val enclosure = element.getElementsByTagName("enclosure").item(0) as Element
                    val sourceUrl = enclosure.getAttribute("url")

                    val url = element.getElementsByTagName("link").item(0)?.textContent ?: ""

                    // A missing or non-numeric length attribute throws here and the item is
                    // skipped.
                    val mediaSize = enclosure.getAttribute("length").toLong()

                    // Duration is either "[hours:]minutes:seconds" or a plain number of seconds
                    var duration: Long? = null
                    val durationItem =
                        element.getElementsByTagName("itunes:duration").item(0)?.textContent
                    if (durationItem != null) {
                        try {
                            // For "1:02:03", hours 1, minutes 2 and seconds 3 give
                            // ((60+2)*60+3)*1000 = 3723000 ms. For "45:10", the empty hours group
                            // reads as 0, giving 2710000 ms.
                            val helper = Regex("(?:(\\d+):)?(\\d+):(\\d+)")
                            val result = helper.find(durationItem)
                            if (result != null) {
                                val hours = result.groupValues[1].toLongOrNull() ?: 0L
                                val minutes = result.groupValues[2].toLong()
                                val seconds = result.groupValues[3].toLong()
                                duration = ((hours * 60 + minutes) * 60 + seconds) * 1000
                            } else {
                                // The plain-seconds fallback turns "1800" into 1800000 ms, and
                                // text with no digits leaves duration null.
                                val secondsHelper = Regex("(\\d+)")
                                val secondsResult = secondsHelper.find(durationItem)
                                if (secondsResult != null) {
                                    duration = secondsResult.groupValues[1].toLong() * 1000
                                } else {
                                    Log.e(logTag(), "Failed to get podcast duration from : $durationItem")
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            Log.e(logTag(), "Failed to get podcast duration", e)
                        }
                    }

                    val date = element.getElementsByTagName("pubDate").item(0)?.textContent ?: ""

                    // -- [creating items]
                    if (sourceUrl != null) {
                        val podcastItemImpl = PodcastItemImpl(
                            title = title,
                            description = description,
                            url = sourceUrl,
                            length = mediaSize,
                            pubDate = date,
                            durationMs = duration,
                            link = url,
                            imageUrl = podcastImageUrl,
                            guid = guid
                        )

                        // Items keep feed order.
                        items.add(podcastItemImpl)
                    }
                } catch (e: Exception) {
                    // Logs the failing item's index and the channel URL so the bad entry can be
                    // found.
                    Log.e(logTag(), "Error while deserializing item $itemIndex from channel url $channelUrl", e)
                }
            }

            return items
        } finally {
            // A failure to close is only logged, so it never replaces the returned list or an
            // exception already thrown.
            try {
                inputStream.close()
            } catch (e: Exception) {
                Log.e(logTag(), "failed to close the input stream !", e)
            }
        }
    }
}
