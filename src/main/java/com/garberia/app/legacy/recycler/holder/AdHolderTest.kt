/*
 * Ad holder that adds nothing to AbsAdHolder and only forwards its arguments.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener

class AdHolderTest(view: View, recyclerEventListener: RecyclerEventListener?) : AbsAdHolder(view, recyclerEventListener) {
}
