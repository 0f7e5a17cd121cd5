// Stand-in for the Brightcove player SDK's Analytics: keeps the account and destination it is given; sends nothing.
package com.brightcove.player.analytics

class Analytics {
    var account: String? = null
    var destination: String? = null
}
