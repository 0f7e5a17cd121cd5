/*
 * Routes messages to android.util.Log under the tag Estat, at the priority each helper passes, but
 * only after setLog(true). Logging starts off, so calls made before that are dropped without
 * output.
 */
package fr.evdevio.mesure.library.android.support.util;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class EstatLogger {
	/**
	 * Shared by all threads, so setLog and the log calls may run on different threads.
	 */
	private static volatile AtomicBoolean enabled = new AtomicBoolean(false);

	public static void log(int priority, String message) {
		if (enabled.get()) {
			Log.println(priority, "Estat", message);
		}
	}

	public static void debug(String message) {
		log(Log.DEBUG, message);
	}

	public static void error(String message) {
		log(Log.ERROR, message);
	}

	public static void info(String message) {
		log(Log.INFO, message);
	}

	public static void verbose(String message) {
		log(Log.VERBOSE, message);
	}

	public static void setLog(boolean enable) {
		enabled.set(enable);
	}

}
