// Stand-in for an internal logger of the Criteo Publisher SDK (obfuscated name i0.g): writes to android.util.Log.
package com.criteo.publisher.i0;

import android.util.Log;

public class g {
    private final String tag;
    public g(String tag) { this.tag = tag; }
    public void a(e message) { Log.d(tag, message.getMessage(), message.getThrowable()); }
}
