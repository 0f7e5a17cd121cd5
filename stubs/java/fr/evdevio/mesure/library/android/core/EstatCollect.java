// Stand-in for the measurement SDK's core.EstatCollect (absent from the first commit): the same service as the
// first commit's internal.RequestDispatcher, to which it hands on.
package fr.evdevio.mesure.library.android.core;

import android.content.Context;
import fr.evdevio.mesure.library.android.internal.RequestDispatcher;
import fr.evdevio.mesure.library.android.internal.request.TrackingRequest;

public class EstatCollect {
    public static Context getAppContext() { return RequestDispatcher.getAppContext(); }

    public static void submit(TrackingRequest request) { RequestDispatcher.submit(request); }
}
