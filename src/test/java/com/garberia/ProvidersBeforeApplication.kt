/*
 * A Robolectric lifecycle plugin that makes the test device behave more like a real one. Before
 * the application is set up, it installs a default uncaught-exception handler if none exists. It
 * then asks the injector for the test environment and turns on content-provider installation.
 */
package com.garberia

import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.TestEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.inject.Injector
import javax.inject.Inject

/**
 * The device's part that Robolectric leaves out by default: the manifest's content providers
 * (FirebaseInitProvider) are created before Application.onCreate, as a device creates them; and a
 * default handler for uncaught exceptions (a device always has one), which prints them as the JVM
 * does, since Crashlytics ends the process when it finds none.
 * Robolectric loads it through META-INF/services for every test and the start.
 */
class ProvidersBeforeApplication @Inject constructor(private val injector: Injector) : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // An existing handler is kept. The printed form mirrors the JVM's own report of an
        // uncaught exception.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
        (injector.getInstance(TestEnvironment::class.java) as AndroidTestEnvironment).setInstallContentProviders(true)
    }
}
