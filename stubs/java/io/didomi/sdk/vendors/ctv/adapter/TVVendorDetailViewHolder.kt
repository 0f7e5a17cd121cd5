// Stand-in for the consent SDK's TV vendor detail view holder base.
package io.didomi.sdk.vendors.ctv.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class TVVendorDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
