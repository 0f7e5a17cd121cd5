// Stand-in for Firebase Performance's FirebasePerformance: keeps the collection switch in memory; collects nothing.
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean enabled = true;

    public static FirebasePerformance getInstance() { return INSTANCE; }

    /**
     * The flag is only stored: nothing here reads it, and no traces are collected either way.
     */
    public void setPerformanceCollectionEnabled(boolean enable) { enabled = enable; }
}
