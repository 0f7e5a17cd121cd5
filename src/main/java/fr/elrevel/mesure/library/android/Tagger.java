package fr.elrevel.mesure.library.android;

import android.content.Context;

import fr.elrevel.mesure.library.android.log.Logger;

/**
 * This class is the library's main class.
 * You need to init it, and then dispatch hits to it.
 * Call the init method from your Application onCreate.
 * Then send your tag inside the onResume or per screen methods.
 */
public class Tagger {

    /**
     * Set once by init and never reset; a later init call with a different context is ignored.
     */
    private static TagDispatcher instance;

    /**
     * This is the library's entry point. You need to call this method
     * to initialize it.
     * You can then subsequently call the send method.
     *
     * @param applicationContext must be the application context, and will be used to connect to the Google Play Services
     */
    public static synchronized void init(Context applicationContext) {
        if (instance == null) {
            // A null context still creates the dispatcher, so hits are sent without a device id.
            if (applicationContext == null) {
                Logger.error("AUDIENCE_TAGGER", "Context should never be null. Going into degraded mode, hits won't contain the AAID.");
            }
            instance = new TagDispatcher(applicationContext);
        }
    }

    /**
     * Send a tag to the server.
     * The library should have been initialized first via the init method.
     *
     * @param tag the tag to send
     */
    public static void send(String tag) {
        // Hits sent before init are dropped with only a log line, never queued for later.
        if (instance != null) {
            instance.dispatch(tag);
        } else {
            Logger.error("AUDIENCE_TAGGER", "Tagger has to be initialized before using send method");
        }
    }

    /**
     * Use this method to enable/disable logs output
     *
     * @param enabled logs will be displayed if true, hidden otherwise
     */
    public static void enableLogs(boolean enabled) {
        Logger.setEnabled(enabled);
    }

}
