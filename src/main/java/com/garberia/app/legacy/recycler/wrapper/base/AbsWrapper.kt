/*
 * Base class that ties a business object to a type code and a layout, and builds the view holder
 * for it. extractHolder asks the subclass through extractHolderImpl and falls back to an
 * EmptyHolder when that returns null, so callers always get a holder. Each instance takes a
 * sequential id from a companion counter when it is created. Dynamic type codes come from a second
 * counter that starts above the fixed WrapperType codes.
 */
package com.garberia.app.legacy.recycler.wrapper.base

import android.view.View
import androidx.annotation.LayoutRes
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.recycler.holder.EmptyHolder
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.utils.Loggable

/** Wrapper for RecyclerView items. */
abstract class AbsWrapper<T>(
        @Suppress("MemberVisibilityCanPrivate", "UNUSED") val businessObject: T?,
        val type: Int,
        @field:LayoutRes
        val layoutResourceId: Int
) : Loggable {

    var recyclerEventsListener: RecyclerEventListener? = null

    /**
     * This is read while the object is being constructed, so AbsApplication.appInstance must be
     * set before any wrapper is created.
     */
    protected val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    /**
     * Taken from the companion counter at construction, so the first wrapper gets 0, the next 1,
     * and so on.
     */
    val id: Long = generateUniqueId()

    open fun extractHolder(view: View): AbsHolder<T> {
        return extractHolderImpl(view) ?: EmptyHolder(view)
    }

    /** @param view: view to pass to holder
     * @return the view holder built from the view
     */
    abstract fun extractHolderImpl(view: View): AbsHolder<T>?

    @Suppress("unused")
    object WrapperType {
        // These are the fixed codes that subclasses pass as type. For example, TITLE is used by
        // TitleWrapper, and SLIDER_ITEM is used by both slider item wrappers.
        const val PAGE_HEADER = 54

        const val ARTICLE_DEFAULT = 12
        const val ARTICLE_BIGIMAGE = 11
        const val ARTICLE_BIGIMAGE_GRID_DISPLAY = 60
        const val ARTICLE_EVENT = 13
        const val ARTICLE_NEWS_FEED_ALERT = 14
        const val ARTICLE_NEWS_FEED_BREVE = 15
        const val ARTICLE_NEWS_FEED = 16
        const val ARTICLE_QUOTE = 17
        const val ARTICLE_SIMPLE = 18
        const val ARTICLE_LINK_REPLAY = 19
        const val ARTICLE_LINK_HYBRID_REPLAY = 21
        const val ARTICLE_LINKED_ITEM = 20

        // in feed display
        const val IN_FEED_DEFAULT = 111
        const val IN_FEED_BIG_IMAGE = 112
        const val IN_FEED_BIG_IMAGE_GRID_DISPLAY = 113

        const val LIVE_AUDIO = 23
        const val MENU_ITEM = 24
        const val MENU_SECTION = 25
        const val PODCAST_ITEM = 27
        const val PODCAST_CHANNEL = 29
        const val PODCAST_PROGRAM = 30
        const val POLL = 31
        const val POLL_GRID_DISPLAY = 110
        const val REPLAY = 32
        const val REPLAY_ITEM = 33
        const val SETTINGS_APPLICATION = 34
        const val SETTINGS_HEADER = 36

        const val SETTINGS_LINK = 37
        const val SETTINGS_SIMPLE_INFO = 39

        const val TITLE = 42

        const val LIVE_AUDIO_POLL = 100
        const val LIVE_AUDIO_POLL_SEPARATOR = 101


        const val LIVE_VIDEO_REDIRECTOR = 90

        const val SLIDER = 70
        const val SLIDER_ITEM = 71
    }

    companion object {
        private var uniqueId = 0L

        /**
         * Starts at 400, above every fixed WrapperType code (the largest is 113), so generated
         * types do not clash with them.
         */
        private var uniqueWrapperType = 400

        @Synchronized
        fun generateUniqueWrapperType(): Int {
            // The method returns the value held before the increment, so the first call gives 400
            // and the second 401.
            val type = uniqueWrapperType
            uniqueWrapperType++
            return type
        }

        private fun generateUniqueId(): Long {
            // The method returns the value held before the increment, so the ids are 0, 1, 2, and
            // so on.
            val id = uniqueId
            uniqueId++
            return id
        }
    }
}
