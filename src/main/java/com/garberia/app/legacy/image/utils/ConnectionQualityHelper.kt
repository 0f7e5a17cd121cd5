/*
 * Classifies the device's current network into one of four quality labels, returned as plain
 * strings. getConnectionQuality first asks isConnected, and only when that is true does it grade
 * the active network. On API 23 and above both steps read NetworkCapabilities of the active
 * network. Below that they fall back to NetworkInfo and the TelephonyManager radio type. No state
 * is kept between calls, so every call queries the system services again.
 */
package com.garberia.app.legacy.image.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.garberia.app.legacy.utils.Loggable

object ConnectionQualityHelper : Loggable {

    /**
     * Callers compare returned values against these constants; any other string is treated as low
     * quality by isLowQualityConnection.
     */
    const val HIGH_QUALITY_CONNECTION   =   "HIGH_QUALITY"
    const val MEDIUM_QUALITY_CONNECTION =   "MEDIUM_QUALITY"
    const val LOW_QUALITY_CONNECTION    =   "LOW_QUALITY"
    const val NO_CONNECTION             =   "NO_CONNECTION"

    fun getConnectionQuality(context: Context): String {
        return if (isConnected(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getNetworkQualityImplSdk23(context)
            } else {
                getNetworkQualityImpl(context)
            }
        } else {
            // A disconnected device skips grading entirely, so the quality helpers below only run
            // while a network is reported as connected.
            NO_CONNECTION
        }
    }

    /**
     * Returns true for LOW_QUALITY, NO_CONNECTION and any unrecognised string; only the high and
     * medium labels count as good.
     */
    fun isLowQualityConnection(
            connectionQuality: String
    ): Boolean = (connectionQuality != HIGH_QUALITY_CONNECTION && connectionQuality != MEDIUM_QUALITY_CONNECTION)

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getNetworkQualityImplSdk23(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return NO_CONNECTION
        val netInfo = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NO_CONNECTION
        // Wi-Fi is graded high without looking at bandwidth; only cellular links are bucketed by
        // speed.
        if (netInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return HIGH_QUALITY_CONNECTION
        } else if(netInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            when {
                // Thresholds are inclusive upper bounds in kbps: 400 kbps falls past 150 and into
                // the 550 bucket, giving LOW; 1500 gives MEDIUM; anything above 2000 falls through
                // to HIGH.
                netInfo.linkDownstreamBandwidthKbps <= 150 -> return NO_CONNECTION
                netInfo.linkDownstreamBandwidthKbps <= 550 -> return LOW_QUALITY_CONNECTION
                netInfo.linkDownstreamBandwidthKbps <= 2000 -> return MEDIUM_QUALITY_CONNECTION
            }
            return HIGH_QUALITY_CONNECTION
        }
        // Any transport other than Wi-Fi or cellular is reported as no connection.
        return NO_CONNECTION
    }

    private fun getNetworkQualityImpl(context: Context): String {
        var connectionType = NO_CONNECTION
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val netInfo = cm.activeNetworkInfo
            // A missing manager, a missing active network or a non-Wi-Fi type leaves the result at
            // NO_CONNECTION, which triggers the radio check below.
            if (netInfo != null && netInfo.type == ConnectivityManager.TYPE_WIFI) {
                connectionType = HIGH_QUALITY_CONNECTION
            }
        }
        if (connectionType == NO_CONNECTION) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                // Radio types not listed here keep the NO_CONNECTION default; of the listed types
                // only LTE is graded high.
                when(tm.networkType) {
                    TelephonyManager.NETWORK_TYPE_UNKNOWN -> connectionType = NO_CONNECTION
                    TelephonyManager.NETWORK_TYPE_GPRS -> connectionType = LOW_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_EDGE -> connectionType = LOW_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_CDMA -> connectionType = LOW_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_1xRTT -> connectionType = LOW_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_IDEN -> connectionType = LOW_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_UMTS -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_HSDPA -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_HSUPA -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_HSPA -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_EVDO_0 -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_EVDO_A -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_EHRPD -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_HSPAP -> connectionType = MEDIUM_QUALITY_CONNECTION
                    TelephonyManager.NETWORK_TYPE_LTE -> connectionType = HIGH_QUALITY_CONNECTION
                }
            }
        }
        return connectionType
    }

    @Suppress("deprecation")
    fun isConnected(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isConnectedImplSdk23(context)
        } else {
            isConnectedImpl(context)
        }
    }

    private fun isConnectedImpl(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = cm?.activeNetworkInfo
        // A null manager or a missing active network yields false rather than throwing.
        return (netInfo?.isConnected) ?: false
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isConnectedImplSdk23(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val netInfo = cm?.getNetworkCapabilities(cm.activeNetwork)
        // True only when the active network reports internet capability; a null manager, no active
        // network or absent capabilities yield false.
        return (netInfo?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) ?: false
    }


}
