// Stand-in for the consent SDK's TV list view holders.
package io.didomi.sdk.ui.tvviewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.OnFocusRecyclerViewListener
import io.didomi.sdk.R
import io.didomi.sdk.switchlibrary.RMTristateSwitch

open class SwitchViewHolder(itemView: View, focusListener: OnFocusRecyclerViewListener) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.text_view_title)
    val statusTextView: TextView = itemView.findViewById(R.id.text_view_description)
    val switchViewConsent: RMTristateSwitch = itemView.findViewById(R.id.switch_view_consent)
}

open class TitleArrowViewHolder(itemView: View, focusListener: OnFocusRecyclerViewListener) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.text_view_title)

    fun bind(title: String) {
        titleView.text = title
    }
}
