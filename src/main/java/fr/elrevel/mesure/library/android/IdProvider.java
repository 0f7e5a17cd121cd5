/*
 * Supplies the device identifier put into hits, or null when none is available.
 */
package fr.elrevel.mesure.library.android;

import javax.annotation.Nullable;

interface IdProvider {
    @Nullable
    String getId();
}
