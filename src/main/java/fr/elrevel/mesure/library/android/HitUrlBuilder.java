/*
 * Builds the hit URI from an endpoint, a tag and an optional id.
 */
package fr.elrevel.mesure.library.android;

import android.net.Uri;

import javax.annotation.Nullable;

interface HitUrlBuilder {
    Uri build(String endpoint, String tag, @Nullable String id);
}
