/*
 * Reports whether the device has an active network and which transport it uses. At runtime it
 * picks between the NetworkCapabilities path on API 23 and up and the older NetworkInfo path. Both
 * paths answer false or "UNKNOWN" when the connectivity service or the active network is missing.
 * The network class is always one of three string labels.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi

object ConnectivityHelper {
    private const val CONNECTION_WIFI = "WIFI"
    private const val CONNECTION_CELLULAR = "CELLULAR"
    private const val CONNECTION_UNKNOWN = "UNKNOWN"

    fun isConnected(context: Context) =
        if (Build.VERSION.SDK_INT >= 23) {
            isConnectedImplSdk23(context)
        } else {
            isConnectedImpl(context)
        }

    fun getNetworkClass(context: Context) =
        if (Build.VERSION.SDK_INT >= 23) {
            getNetworkClassImplSdk23(context)
        } else {
            getNetworkClassImpl(context)
        }

    private fun isConnectedImpl(context: Context): Boolean {
        val activeNetwork =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

        return activeNetwork?.isConnected ?: false
    }

    /**
     * True only when the active network declares NET_CAPABILITY_INTERNET. With no active network
     * the capabilities are null, which gives false.
     */
    @RequiresApi(23)
    private fun isConnectedImplSdk23(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.let { cm -> cm.getNetworkCapabilities(cm.activeNetwork) }
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    @RequiresApi(23)
    private fun getNetworkClassImplSdk23(context: Context): String =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.let { cm -> cm.getNetworkCapabilities(cm.activeNetwork) }
            ?.run {
                // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports
                // reports "WIFI".
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> CONNECTION_WIFI
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CONNECTION_CELLULAR
                    else -> CONNECTION_UNKNOWN
                }
            } ?: CONNECTION_UNKNOWN

    private fun getNetworkClassImpl(context: Context): String {
        val activeNetwork =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo

        when (activeNetwork?.type) {
            ConnectivityManager.TYPE_WIFI -> return CONNECTION_WIFI
            // Every mobile subtype, and WiMAX too, counts as cellular. A null activeNetworkInfo
            // falls to the else branch.
            ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_MOBILE_MMS,
            ConnectivityManager.TYPE_MOBILE_SUPL,
            ConnectivityManager.TYPE_MOBILE_DUN,
            ConnectivityManager.TYPE_MOBILE_HIPRI,
            ConnectivityManager.TYPE_WIMAX -> return CONNECTION_CELLULAR
            else -> return CONNECTION_UNKNOWN
        }
    }
}
