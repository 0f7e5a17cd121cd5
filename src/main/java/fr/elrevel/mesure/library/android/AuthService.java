/*
 * Maps a tag to an endpoint URL; the result may be null, and failures throw LibraryException.
 */
package fr.elrevel.mesure.library.android;

import javax.annotation.Nullable;

import fr.elrevel.mesure.library.android.error.LibraryException;

interface AuthService {
    @Nullable
    String resolve(String tag) throws LibraryException;
}
