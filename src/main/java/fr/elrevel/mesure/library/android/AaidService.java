package fr.elrevel.mesure.library.android;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import javax.annotation.Nullable;

import fr.elrevel.mesure.library.android.log.Logger;

/**
 * This service is responsible for retrieving the AAID (Android Advertising ID),
 * which is a device's identifier.
 * In the constructor, the application's context needs to be
 * passed in.
 */
public final class AaidService implements IdProvider {

    @Nullable
    private final String advertisingId;

    /**
     * Fetched once here and never refreshed, so a reset advertising id is only picked up by a new
     * instance.
     */
    AaidService(Context context) {
        this.advertisingId = fetchAdvertisingId(context);
    }

    @Nullable
    private static String fetchAdvertisingId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // This call blocks and must not run on the main thread; it is only called from the
            // dispatcher's background task.
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
            if (idInfo == null) {
                Logger.verbose("AaidService", "idInfo is null");
                return null;
            }
            Logger.verbose("AaidService getInfoId", String.valueOf(idInfo));
            return idInfo.getId();
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            Logger.verbose("AaidService", "error retrieving the AAID");
            return null;
        }
    }

    /**
     * Returns user's AAID
     *
     * @return AAID
     */
    @Override
    @Nullable
    public String getId() {
        return this.advertisingId;
    }
}
