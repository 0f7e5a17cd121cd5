/*
 * Handles one tag by reading the device id, resolving the tag to an endpoint, building the hit URL
 * and sending it. A null id is simply left out of the URL. A resolution error or a null endpoint
 * stops the hit from being sent.
 */
package fr.elrevel.mesure.library.android;

import android.net.Uri;

import javax.annotation.Nullable;

import fr.elrevel.mesure.library.android.error.LibraryException;
import fr.elrevel.mesure.library.android.log.Logger;

class TaggerService {

    private final IdProvider idProvider;
    private final AuthService authService;
    private final HitUrlBuilder urlBuilder;
    private final HitSender hitSender;


    TaggerService(IdProvider idProvider, AuthService authService,
                  HitUrlBuilder urlBuilder, HitSender hitSender) {
        this.idProvider = idProvider;
        this.authService = authService;
        this.urlBuilder = urlBuilder;
        this.hitSender = hitSender;
    }

    void handle(String tag) {
        @Nullable String id = this.idProvider.getId();
        String endpoint;
        try {
            endpoint = this.authService.resolve(tag);
        } catch (LibraryException e) {
            // A resolution failure drops the hit without logging here.
            return;
        }
        Logger.debug("TAGGERSERVICE", "Endpoint found! : "+endpoint);
        // A null endpoint means access was refused, so nothing is sent.
        if (endpoint == null) {
            return;
        }
        Uri hit = this.urlBuilder.build(endpoint, tag, id);

        this.hitSender.send(hit);
    }
}
