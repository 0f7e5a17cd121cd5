/*
 * Receives recycler item clicks with the caller, the clicked object and optional extras.
 */
package com.garberia.app.legacy.recycler.listener

import android.os.Bundle

interface RecyclerEventListener {

    fun onRecyclerItemClick(caller: Any, businessObject: Any, extraBundle: Bundle?)
}
