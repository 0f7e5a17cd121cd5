/*
 * Checked exception with no message or cause, for library failures.
 */
package fr.elrevel.mesure.library.android.error;

public class LibraryException extends Exception {
    public LibraryException() {
        super();
    }
}
