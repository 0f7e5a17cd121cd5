package com.garberia.domain.show

/**
 * Show gateway(게이트웨이) 인터페이스.
 */
interface ShowGateway {

    /**
     * Callers get no result or status back from this call.
     */
    fun preloadApiShows()
}
