/*
 * Holder for ad rows; it only wraps the given view.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PageItemAdViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
