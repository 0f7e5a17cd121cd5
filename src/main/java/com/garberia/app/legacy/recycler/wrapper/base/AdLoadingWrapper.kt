package com.garberia.app.legacy.recycler.wrapper.base

import com.garberia.app.legacy.recycler.holder.base.AdViewHolder

/**
 * Interface to add ad loading capabilities to a wrapper.
 */
interface AdLoadingWrapper {
    /**
     * Lets a wrapper fill an AdViewHolder with its ad loading state.
     */
    fun bindAdLoadingViewHolder(viewHolder: AdViewHolder)
}
