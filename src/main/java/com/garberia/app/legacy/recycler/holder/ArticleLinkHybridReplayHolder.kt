/*
 * Binds a replay item to an article row: the shared ArticleHolder binding runs first, then the
 * replay text is written into the text view if the layout has one.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.article.entity.ArticleLinkReplay
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleLinkHybridReplayHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : ArticleHolder(view, recyclerEventListener) {

    private val replayTextView = view.findViewById<TextView?>(R.id.replayTextView)

    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        super.customUpdate(activity, businessObject)

        // The cast throws ClassCastException when the bound item is not an ArticleLinkReplay.
        replayTextView?.text = (businessObject as ArticleLinkReplay).text
    }

}
