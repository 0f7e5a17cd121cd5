/*
 * A plain RecyclerView holder that looks up an image view and an info view once and exposes them
 * for the adapter to fill.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R

class MainImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val imageView: ImageView = itemView.findViewById(R.id.imageView)
    val infoImageView: View = itemView.findViewById(R.id.infoImageView)
}
