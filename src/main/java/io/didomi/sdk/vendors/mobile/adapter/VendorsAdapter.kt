/*
 * Feeds a RecyclerView with a vendor list. Position 0 is a header, position 1 is a bulk-action row
 * only when the model handles the all-vendors state, and the remaining positions map to
 * model.allRequiredVendors shifted by itemOffset. View types are 1 for the header, 2 for the bulk
 * action and 3 for vendor rows. updateVendor sends a Vendor payload so that the payload overload
 * of onBindViewHolder refreshes only that row's switch.
 */
package io.didomi.sdk.vendors.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import io.didomi.sdk.vendors.VendorsViewModel

/**
 * An Adapter class to display a list of vendors.
 */
class VendorsAdapter(context: Context, private val model: VendorsViewModel, private val listener: OnVendorAdapterListener) :
    RecyclerView.Adapter<VendorsViewHolder>() {

    interface OnVendorAdapterListener {
        fun onVendorSwitchChanged()
        fun onAllVendorSwitchChanged()
        fun onUserInfoSelected()
        fun onVendorItemSelected()
    }

    /**
     * Number of rows before the first vendor. It is lazy, so it is computed on first access and
     * then kept for the adapter's lifetime.
     */
    private val itemOffset: Int by lazy {
        if (model.shouldHandleAllVendorsState()) 2 else 1
    }
    /**
     * Both bitmaps are built once, on first use, and the same instances are passed to every
     * vendor-row holder.
     */
    private val iabTagViewBitmap: Bitmap by lazy { createIabTagViewBitmap(context) }
    private val iabTagMargin: Bitmap by lazy { createIabTagMarginBitmap(context) }

    init {
        // Stable ids let RecyclerView match rows by getItemId rather than by position.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // Example: 10 vendors with the bulk row give 12 items, and 11 without it.
        return model.allRequiredVendors.size + itemOffset
    }

    override fun getItemId(position: Int): Long {
        return when (position) {
            0 -> VendorsHeaderViewHolder.ID.toLong()
            // With the bulk row, position 1 is keyed by the hash of the whole vendor list;
            // otherwise it is the first vendor.
            1 -> if (model.shouldHandleAllVendorsState()) {
                model.allRequiredVendors.hashCode().toLong()
            } else {
                if (position - itemOffset < model.allRequiredVendors.size) {
                    model.allRequiredVendors[position - itemOffset].hashCode().toLong()
                } else {
                    RecyclerView.NO_ID
                }
            }
            else -> if (position - itemOffset < model.allRequiredVendors.size) {
                model.allRequiredVendors[position - itemOffset].hashCode().toLong()
            } else {
                RecyclerView.NO_ID
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VendorsHeaderViewHolder.ID
            1 -> if (model.shouldHandleAllVendorsState()) {
                VendorsBulkActionViewHolder.ID
            } else {
                // 3 is the vendor-row type and must stay distinct from the header and bulk-action
                // IDs, because onCreateViewHolder switches on all three.
                3
            }
            else -> 3
        }
    }

    fun updateVendor(vendor: Vendor) {

        // If we show the bulk action item,
        // it could possibly change when we toggle vendors
        if (model.shouldHandleAllVendorsState()) {
            notifyItemChanged(1)
        }

        val updatedVendorIndex = model.allRequiredVendors.indexOf(vendor)
        // The vendor is passed as a payload so the row takes the partial-update path in the
        // payload onBindViewHolder.
        notifyItemChanged(updatedVendorIndex + itemOffset, vendor)
    }

    /**
     * Renders the IAB tag layout into a bitmap. It is inflated into a FrameLayout so it receives
     * that parent's LayoutParams, then measured, laid out and drawn onto an ARGB_8888 canvas of
     * the measured size.
     */
    private fun createIabTagViewBitmap(context: Context): Bitmap {
        // Create a view to draw in it
        val merge = FrameLayout(context)

        // Inflate an IAB tag view and add it to the merge view, just so it will inherit its LayoutParams
        LayoutInflater.from(context).inflate(R.layout.iab_tag_view, merge, true)

        // Measure the view according to it's layoutParams
        merge.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lay out the merge with left/top/right/bottom values
        merge.layout(merge.left, merge.top, merge.right, merge.bottom)

        // Create a bitmap the size of the measured merge
        val bitmap = Bitmap.createBitmap(merge.measuredWidth, merge.measuredHeight, Bitmap.Config.ARGB_8888)

        // Draw the merge to the bitmap
        merge.draw(Canvas(bitmap))

        return bitmap
    }

    /**
     * A bitmap as wide as the IAB tag spacing dimension and one pixel high, handed to vendor rows
     * along with the tag bitmap.
     */
    private fun createIabTagMarginBitmap(context: Context): Bitmap {
        return Bitmap.createBitmap(
            context.resources.getDimensionPixelOffset(R.dimen.didomi_iab_tag_spacing),
            1,
            Bitmap.Config.ARGB_8888
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorsViewHolder {
        return when (viewType) {
            VendorsHeaderViewHolder.ID -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_vendors_header, parent, false)
                VendorsHeaderViewHolder(view, model, listener)
            }
            VendorsBulkActionViewHolder.ID -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_vendors_bulk_action, parent, false)
                VendorsBulkActionViewHolder(view, model, listener)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_vendors_item, parent, false)
                VendorsItemViewHolder(view, model, listener, iabTagViewBitmap, iabTagMargin)
            }
            else -> throw Throwable("viewType '$viewType' is unknown")
        }
    }

    override fun onViewRecycled(holder: VendorsViewHolder) {
        // Only holders implementing VendorsViewHolder.Recyclable are told they were recycled.
        if (holder is VendorsViewHolder.Recyclable) {
            holder.recycle()
        }
    }

    override fun onBindViewHolder(holder: VendorsViewHolder, position: Int) {
        // Vendor rows receive their index in allRequiredVendors, which is the position minus
        // itemOffset.
        when (holder) {
            is VendorsHeaderViewHolder -> holder.bind()
            is VendorsBulkActionViewHolder -> holder.bind()
            is VendorsItemViewHolder -> holder.bind(position - itemOffset)
        }
    }

    override fun onBindViewHolder(holder: VendorsViewHolder, position: Int, payloads: MutableList<Any>) {
        // A full bind runs when there is no payload, the first payload is not a Vendor, or the
        // holder is not a vendor row; otherwise only the switch state is refreshed from the Vendor
        // sent by updateVendor.
        if (payloads.isEmpty() || payloads[0] !is Vendor || holder !is VendorsItemViewHolder) {
            onBindViewHolder(holder, position)
        } else {
            holder.updateSwitchState(payloads[0] as Vendor)
        }
    }
}
