/*
 * A podcast channel holding its items, titles, URL and the title of its parent program.
 */
package com.garberia.domain.audio.entity

interface PodcastChannel {
    var podcastItems: ArrayList<PodcastItem>?
    var title: String
    var url: String
    val summary: String?
    val imageUrl: String?
    var parentProgramTitle: String

    /**
     * Returns the first item whose url equals itemUrl, or null when nothing matches or
     * podcastItems is null.
     */
    fun getItem(itemUrl: String): PodcastItem? {
        return podcastItems?.find { it.url == itemUrl }
    }
}
