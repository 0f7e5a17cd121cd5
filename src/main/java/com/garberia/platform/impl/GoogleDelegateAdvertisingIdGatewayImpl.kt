/*
 * Fetches the advertising id and limit-ad-tracking state from AdvertisingIdClient in prepare and
 * caches them, holding the Application only weakly. The advertisingId getter reads those cached
 * values and stays null until prepare has run or whenever the user limits ad tracking;
 * advertisingKey is a fixed string and advertisingIdPrefix is empty.
 */
package com.garberia.platform.impl

import android.app.Application
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.garberia.domain.ad.AdvertisingIdGateway

import java.lang.ref.WeakReference

/**
 * This class gets the user's advertising id
 */
internal class GoogleDelegateAdvertisingIdGatewayImpl(
    app: Application
) : AdvertisingIdGateway {

    private var _weakApp: WeakReference<Application>

    private var _advertisingId: String? = null
    private var isLimitedAdTracking: Boolean = false
    private var isPrepared: Boolean = false

    init {
        _weakApp = WeakReference(app)
    }

    /**
     * Fetches the advertising id and the limited ad tracking state
     */
    override suspend fun prepare() {
        // Set before any fetch, so a lost application reference or a failed lookup still counts as
        // prepared, and advertisingId then returns the previously cached value, which is null on a
        // first attempt.
        isPrepared = true

        val ctx: Context = _weakApp.get() ?: return

        try {
            val adInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
            _advertisingId = adInfo.id

            isLimitedAdTracking = adInfo.isLimitAdTrackingEnabled
            if (isLimitedAdTracking) {
                Log.w(
                    GoogleDelegateAdvertisingIdGatewayImpl::class.java.simpleName,
                    "ADVERTISING ID : LIMITED AD TRACKING ENABLED !"
                )
            }

            (_advertisingId?.let {
                Log.i(
                    GoogleDelegateAdvertisingIdGatewayImpl::class.java.simpleName,
                    "ADVERTISING ID : ${_advertisingId}"
                )
            }) ?: Log.w(
                GoogleDelegateAdvertisingIdGatewayImpl::class.java.simpleName,
                "ADVERTISING ID : NULL !"
            )


        } catch (e: Exception) {
            Log.e(
                GoogleDelegateAdvertisingIdGatewayImpl::class.java.simpleName,
                "failed to get advertising id info",
                e
            )
        }
    }

    override val advertisingKey: String
        get() = "_fw_did_google_advertising_id"

    override val advertisingIdPrefix: String
        get()  = ""

    override val advertisingId: String?
        get() {
            // Example: before prepare this returns null; after prepare with tracking limited it
            // returns null even though _advertisingId holds the fetched id; otherwise it returns
            // that id.
            return if (isPrepared)
                if (isLimitedAdTracking)
                    null
                else
                    _advertisingId
            else
                null
        }

}
