/*
 * A holder for any item type that gives AbsHolder no event listener.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import com.garberia.app.legacy.recycler.holder.base.AbsHolder

class EmptyHolder<T>(itemView: View) :
    AbsHolder<T>(itemView, null)
