package fr.elrevel.mesure.library.android;

import android.net.Uri;

import java.util.Random;

import javax.annotation.Nullable;

final class DefaultHitUrlBuilder implements HitUrlBuilder {

    private final Random random = new Random();

    @Override
    public Uri build(String endpoint, String tag, @Nullable String id) {
        Uri sourceUrl = Uri.parse(endpoint);
        Uri.Builder builder = new Uri.Builder()
                .scheme(sourceUrl.getScheme())
                .authority(sourceUrl.getAuthority())
                .path(sourceUrl.getPath())
                .appendPath(tag);
        // did is added only when an id exists.
        if (id != null) {
            builder.appendQueryParameter("did", id);
        }
        // n is a fresh random int on each call, so repeated hits for one tag get distinct URLs.
        builder.appendQueryParameter("n", String.valueOf(random.nextInt()))
                .appendQueryParameter("tn", "on-android")
                .appendQueryParameter("v", "1.0.3");
        return builder.build();
    }

}
