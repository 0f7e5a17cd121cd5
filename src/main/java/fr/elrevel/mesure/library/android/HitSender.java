/*
 * Sends one built hit URI; the caller gets no result back.
 */
package fr.elrevel.mesure.library.android;

import android.net.Uri;

interface HitSender {
    void send(Uri hit);
}
