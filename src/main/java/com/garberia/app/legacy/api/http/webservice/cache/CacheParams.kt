/*
 * HTTP cache timings in seconds: a 300 default max-age with its matching Cache-Control header, a
 * zero max-age, and an Int.MAX_VALUE max-stale.
 */
package com.garberia.app.legacy.api.http.webservice.cache

object CacheParams {
    /** WebService - HttpCache **/
    const val CACHE_DEFAULT_MAX_AGE : Long = 300
    const val HEADER_DEFAULT_CACHE_MAX_AGE =  "Cache-Control: max-age=$CACHE_DEFAULT_MAX_AGE"
    const val NO_CACHE_MAX_AGE : Long = 0
    const val CACHE_MAX_STALE : Long = Int.MAX_VALUE.toLong()
}
