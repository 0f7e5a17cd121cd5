/*
 * Shows a list of feature toggles, each row holding a feature's name, description and a switch set
 * to its current boolean value. The host passes a whole new array through setFeatureValues, which
 * redraws every row. When the user flips a switch, the constructor lambda receives the row
 * position, the feature and the new checked state.
 */
package com.garberia.app.legacy.feature.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.platform.feature.model.FeatureImpl

class FeatureRecyclerAdapter(
    private val featureSwitchCheckedLambda: (Int, FeatureImpl, Boolean) -> Unit
) : RecyclerView.Adapter<FeatureRecyclerAdapter.FeatureViewHolder>() {

    private var featureValuePairs: Array<Pair<FeatureImpl, Boolean>> = arrayOf()

    fun setFeatureValues(array: Array<Pair<FeatureImpl, Boolean>>) {
        featureValuePairs = array
        // The array is replaced whole and every row is rebound, with no diffing against the old
        // contents.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item_feature_switch, parent, false)
        return FeatureViewHolder(itemView)
    }

    override fun getItemCount(): Int = featureValuePairs.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val (feature, value) = featureValuePairs[position]
        holder.titleView.text = feature.name
        holder.descriptionView.text = feature.description
        // The listener is cleared before isChecked is set, so binding a recycled holder does not
        // fire the previous row's listener and report a change the user never made.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.switchView.isChecked = value
        holder.switchView.setOnCheckedChangeListener { _, checked ->
            featureSwitchCheckedLambda(position, feature, checked)
        }
    }

    inner class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.featureTitle)
        val descriptionView: TextView = itemView.findViewById(R.id.featureDescription)
        val switchView: SwitchCompat = itemView.findViewById(R.id.featureSwitch)
    }
}
