/*
 * Ad list-cell holder that only fixes the bound item type of AbsHolder to Ad, for AdHolder and
 * AdHolderTest.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.ad.entity.Ad

abstract class AbsAdHolder(view: View, recyclerEventListener: RecyclerEventListener?) : AbsHolder<Ad>(view, recyclerEventListener)
