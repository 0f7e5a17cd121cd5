/*
 * Builds the app's OkHttpClient so that GET requests fall back to a disk cache when the network is
 * down or fails. An application interceptor checks connectivity and tries the network. On a failed
 * status or a swallowed exception, it reissues the request with a forced-cache policy. A network
 * interceptor rewrites Cache-Control on each GET response to the longest max-age, so stored
 * entries stay fresh and usable as that fallback.
 */
package com.garberia.app.legacy.api.http.ok

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientFactory {

    @Suppress("MagicNumber")
    fun createOkHttpClient(applicationContext: Context,
                           connectivityManager: ConnectivityManager?,
                           connectTimeout: Long,
                           readTimeout: Long,
                           cacheSize: Int): OkHttpClient {

            // The cache lives in the app's cache directory and is capped at cacheSize bytes; both
            // timeouts are in seconds, so connectTimeout = 15 means 15 s.
            return OkHttpClient.Builder()
                    .cache(Cache(applicationContext.cacheDir, cacheSize.toLong()))
                    .addInterceptor(getDefaultInterceptor(connectivityManager))
                    .addNetworkInterceptor(getCacheControlInterceptor())
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build()
    }

    private fun getDefaultInterceptor(connectivityManager: ConnectivityManager?) =
            object : Interceptor {
                val tag = Interceptor::class.java.simpleName

                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // Non-GET requests pass straight through, so they never read from the cache.
                    return if (request.method == "GET") {

                        var response: Response? = null
                        if (isNetworkAvailable(connectivityManager)) {
                            try {
                                response = chain.proceed(request)
                                if (response == null || !response.isSuccessful) {
                                    Log.w(tag, "Request failed ! Trying cache... " + response?.message)
                                    // The unsuccessful response is closed before the chain is
                                    // proceeded again, releasing its connection; a 404 is then
                                    // served from cache when an entry exists.
                                    response?.close()
                                    response = null
                                }
                            } catch (e: InterruptedIOException) {
                                Log.w(tag, "Request interrupted !", e)
                                // SocketTimeoutException is an InterruptedIOException, so timeouts
                                // and cancellations reach the caller instead of falling back to
                                // the cache.
                                throw e
                            } catch (e: Exception) {
                                Log.w(tag, "Exception ! Trying cache...", e)
                            }
                        }

                        // With no stored entry, OkHttp answers a FORCE_CACHE request with a
                        // synthetic 504 response rather than going to the network.
                        if (response == null) {
                            // no usable network response, fall back to the cache
                            response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
                        }

                        // The network interceptor has already rewritten Cache-Control before
                        // caching, which lets OkHttp keep this GET response in the cache for as
                        // long as possible, so later offline requests can still find it.
                        response
                    } else {
                        chain.proceed(request)
                    }
                }
            }

    private fun getCacheControlInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (chain.request().method == "GET") {
            response.newBuilder()
                    .header("Cache-Control", "public, max-age=" + Integer.MAX_VALUE)
                    .build()
        } else {
            response
        }
    }

    private fun getLoggingInterceptor(): Interceptor =
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    /**
     * Returns false when the manager is null or there is no active connected network; the
     * interceptor then skips the network and goes straight to the cache.
     */
    fun isNetworkAvailable(connectivityManager: ConnectivityManager?): Boolean {
        var isAvailable = false
        if(null != connectivityManager) {
            val networkInfo = connectivityManager.activeNetworkInfo
            isAvailable = networkInfo != null && networkInfo.isConnected
        }
        return isAvailable
    }
}
