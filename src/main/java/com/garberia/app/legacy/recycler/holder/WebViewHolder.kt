/*
 * Keeps references to the container that hosts a web view and its progress bar; unlike the video
 * holders it has no styling step.
 */
package com.garberia.app.legacy.recycler.holder

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R

class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var webviewContainer: RelativeLayout = itemView.findViewById(R.id.webviewContainer)
    var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
}
