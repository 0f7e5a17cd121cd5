// Stand-in for an internal run-on-UI-thread executor of the Criteo Publisher SDK (obfuscated name d0.c).
package com.criteo.publisher.d0;

import android.os.Handler;
import android.os.Looper;
import com.criteo.publisher.w;

public class c {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void a(w task) { main.post(task::a); }
}
