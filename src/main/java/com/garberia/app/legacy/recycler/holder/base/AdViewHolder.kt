/*
 * Callback for holders told an ad loaded; the ad may be omitted.
 */
package com.garberia.app.legacy.recycler.holder.base

interface AdViewHolder {
    fun onAdLoaded(ad: Any? = null)
}
