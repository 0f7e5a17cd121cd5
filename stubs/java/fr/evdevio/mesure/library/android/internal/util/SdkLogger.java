// Stand-in for the measurement SDK's internal.util.SdkLogger (absent from the first commit): the same logger as
// the first commit's support.util.EstatLogger, to which it hands on.
package fr.evdevio.mesure.library.android.internal.util;

import fr.evdevio.mesure.library.android.support.util.EstatLogger;

public class SdkLogger {
    public static void info(String message) { EstatLogger.info(message); }

    public static void verbose(String message) { EstatLogger.verbose(message); }
}
