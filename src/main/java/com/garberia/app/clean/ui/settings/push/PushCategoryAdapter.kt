/*
 * Shows push categories as rows of a title and a radio button, and reports a tap on an enabled,
 * unchecked row to a single registered listener. The list is replaced wholesale through
 * updateItemList. Binding derives each row's enabled state, checked state, title colour and click
 * handling from the PushCategory at that position.
 */
package com.garberia.app.clean.ui.settings.push

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.domain.push.PushCategory

class PushCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class PushCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.categoryItemTitle)
        val switchView: RadioButton = itemView.findViewById(R.id.categoryItemRadioBtn)
    }

    private val _itemList: ArrayList<PushCategory> = arrayListOf()
    private var _onCategoryCheckedChange: ((String, Boolean) -> Unit)? = null

    /**
     * Replaces the whole list in place. With notifyDataSetChange=false the caller must notify the
     * adapter itself, or the RecyclerView keeps showing stale rows.
     */
    fun updateItemList(newList: List<PushCategory>, notifyDataSetChange: Boolean = true) {
        _itemList.clear()
        _itemList.addAll(newList)
        if (notifyDataSetChange)
            notifyDataSetChanged()
    }

    fun setOnCategoryChangeListener(lambda: (String, Boolean) -> Unit) {
        _onCategoryCheckedChange = lambda
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.settings_push_category_item, parent, false
        )
        return PushCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PushCategoryViewHolder) {
            // A null isEnabled or isChecked is treated as false.
            val isEnabled = _itemList[position].isEnabled ?: false
            holder.titleView.text = _itemList[position].title
            holder.switchView.isChecked = _itemList[position].isChecked ?: false
            holder.switchView.isEnabled = isEnabled
            if (isEnabled) {
                holder.titleView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context, R.color.settings_link_text_color
                    )
                )
                // Only unchecked rows react to taps. The reported value is the inverse of the
                // button, which was just set from isChecked. An unchecked row therefore sends (id,
                // true). A tap before a listener is registered does nothing.
                if (_itemList[position].isChecked != true) {
                    holder.itemView.setOnClickListener {
                        _onCategoryCheckedChange?.invoke(
                            _itemList[position].id, !holder.switchView.isChecked
                        )
                    }
                } else {
                    // Views are recycled, so a listener left from an earlier unchecked item must
                    // be cleared here.
                    holder.itemView.setOnClickListener(null)
                }
            } else {
                // Clears both the listener and the link colour that a recycled enabled row may
                // have left behind.
                holder.itemView.setOnClickListener(null)
                holder.titleView.setTextColor(Color.GRAY)
            }
        }
    }

    override fun getItemCount(): Int = _itemList.size
}
