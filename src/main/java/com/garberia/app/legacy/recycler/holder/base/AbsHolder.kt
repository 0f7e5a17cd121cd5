/*
 * Generic base holder for rows bound to a value of type T. It gives subclasses the item view's
 * context, the app config provider and a click path to the optional listener, plus a check for
 * whether the host activity is gone.
 */
package com.garberia.app.legacy.recycler.holder.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.utils.Loggable

abstract class AbsHolder<T>(
    view: View,
    protected val recyclerEventsListener: RecyclerEventListener?
) : RecyclerView.ViewHolder(view), Loggable {

    protected val context: Context?
        get() = itemView.context

    /**
     * Read once at construction from the application singleton, so appInstance must be set before
     * any holder is built.
     */
    protected val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider
    /**
     * Null when the view's context is not an Activity itself, for example a wrapper context.
     */
    protected val activity: Activity?
        get() = itemView.context as? Activity

    var payloads: List<Any>? = null

    open fun update(businessObject: T, isSelected: Boolean, payloads: List<Any>? = null) {
        // Children class can add some specific actions
    }

    /**
     * Returns null and does nothing when no listener was given.
     */
    open fun itemClickLambda(businessObject: T, extraBundle: Bundle? = null) =
        recyclerEventsListener?.let { listener ->
            listener.onRecyclerItemClick(this, businessObject as Any, extraBundle)
        }

    fun shouldCancelBackgroundTasks(): Boolean {
        val context = itemView.context
        // A non-Activity context always yields false, so background work is never cancelled in
        // that case.
        return if (context is Activity) {
            context.isDestroyed || context.isFinishing
        } else false
    }
}
