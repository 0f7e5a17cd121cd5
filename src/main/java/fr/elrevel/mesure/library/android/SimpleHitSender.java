package fr.elrevel.mesure.library.android;

import android.net.Uri;

import fr.elrevel.mesure.library.android.log.Logger;
import fr.elrevel.mesure.library.android.network.Requester;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public final class SimpleHitSender implements HitSender {

    private final Requester httpClient;
    private final DeviceTypeProvider deviceType;

    public SimpleHitSender(Requester requester, DeviceTypeProvider deviceType) {
        this.httpClient = requester;
        this.deviceType = deviceType;
    }

    @Override
    public void send(Uri hit) {
        try {
            Logger.verbose("SimpleHitSender", "sending hit with support name " + this.deviceType.getDeviceType());
            // The device type is appended to the system user agent; if http.agent is unset the
            // string starts with "null". The same fixed 2000 ms timeout as the auth call is used.
            httpClient.open(hit, System.getProperty("http.agent") + " " + this.deviceType.getDeviceType(), 2000);
            httpClient.execute();
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // A failed hit is logged and lost; there is no retry.
            Logger.verbose("HitSender", "error sending hit");
        }
    }
}
