package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.page.entity.Item
import com.garberia.domain.remoteconf.entity.NimApiItem

/* Stands for article quotes + image */
class ArticleQuoteHolder
/**
 * See [ArticleImageHolder] constructor
 */
    (view: View, ratio: Float, recyclerEventListener: RecyclerEventListener?) :
    ArticleImageHolder(view, ratio, recyclerEventListener) {
    // Views
    // Author
    private val author: TextView? = view.findViewById(R.id.author)

    /**
     * Uses the given buffer item to update the UI content
     *
     * Author
     * Quote title
     * Image
     */
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        // The parent sets the standard title; it is replaced with the quote title just below.
        super.customUpdate(activity, businessObject)
        // The item must be an Item, otherwise the cast throws ClassCastException.
        author?.text = (businessObject as Item).chapoAlt
        title?.text = (businessObject as Item).titleCitation
    }

}
