/*
 * Binds a linked item to an article row: after the base binding it sets the item's title and shows
 * the separator only when the item is flagged as the last linked item.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garberia.R
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.page.entity.LinkedItem
import com.garberia.domain.remoteconf.entity.NimApiItem

class ArticleLinkedItemHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : ArticleHolder(view, recyclerEventListener) {

    // Views
    private val linkedItemTitle: TextView? = view.findViewById(R.id.linkedItemTitle)
    private val separatorView: View? = view.findViewById(R.id.separatorView)

    /**
     * Uses the given buffer item to update the UI content
     */
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        // After this call the item is smart-cast to LinkedItem, which throws for any other item
        // type.
        super.customUpdate(activity, businessObject)

        // Data
        businessObject as LinkedItem

        // Views
        linkedItemTitle?.text = businessObject.getTitle()

        // GONE rather than INVISIBLE, so rows not flagged as last keep no space for the separator.
        separatorView?.visibility = if (businessObject.isLastLinkedItem) View.VISIBLE else View.GONE
    }

}
