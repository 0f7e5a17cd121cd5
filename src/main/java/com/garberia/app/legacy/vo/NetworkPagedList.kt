package com.garberia.app.legacy.vo

import androidx.paging.PagedList

/**
 * A container for paged lists with info about network status.
 */
class NetworkPagedList<T>(var pagedList: PagedList<T>?, var networkStatus: Status?) {
    override fun toString(): String {
        // Appends the fields to the default identity string rather than replacing it.
        return (super.toString() + "{pagedList = " + pagedList) + " networkStatus = " + networkStatus
    }

}
