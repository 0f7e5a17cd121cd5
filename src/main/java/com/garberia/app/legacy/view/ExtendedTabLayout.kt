/*
 * Tab layout that, after each tab is added, gives every current tab view a transparent background.
 */
package com.garberia.app.legacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

class ExtendedTabLayout(
  context: Context,
  attrs: AttributeSet?
) : TabLayout(context, attrs) {

  override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
    super.addTab(tab, position, setSelected)
    // Force a transparent background on each tab view
    val nTabs = getChildAt(0) as ViewGroup
    val nTabsCount = nTabs.childCount

    // The range runs to childCount inclusive; getChildAt returns null at that index, and the
    // nullable cast with safe call skips it.
    for (i in 0..nTabsCount) { (nTabs.getChildAt(i) as ViewGroup?)?.setBackgroundColor(
      ContextCompat.getColor(context, android.R.color.transparent)
    ) }
  }

}
