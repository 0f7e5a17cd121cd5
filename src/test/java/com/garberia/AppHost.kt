/*
 * Builds the shared simulated device used by the Robolectric tests and the AppStart host. apiPort
 * starts the content server once per JVM. setUpDevice applies network, location and service
 * handling to the current test's application and must run before an activity starts. settle,
 * views, texts and tap then drive and read the screen. The server, the rewritten template
 * property, the services map and the start-id counter outlive a single test in this object, so
 * runServices first ends the previous test's services.
 */
package com.garberia

import android.Manifest
import android.app.Application
import android.app.Service
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.garberia.app.clean.plugins.buildData.BuildDataGatewayImpl
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.platform.impl.LocationHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale

/**
 * What the device and the servers give the app under Robolectric: the content API stand-in
 * (stubs/server) on a free local port with the remote-config template pointed at it and its store
 * entry given the app's brand, an online device without a Custom Tabs browser (the declared Firebase
 * provider starts before the app: ProvidersBeforeApplication); and ways to let the screen settle and
 * read it.
 */
object AppHost {

    /**
     * Starts the content API stand-in once per test JVM; returns its port. The template named by
     * `garberia.remoteconfig.template` (stubs/remote-config.json when none) is copied for that port.
     */
    val apiPort: Int by lazy {
        // Binding to port 0 lets the OS choose a free port; use closes the socket so the server
        // can bind that port next.
        val port = ServerSocket(0).use { it.localPort }
        // The server is found by name and started through its static main, with the port and the
        // data folder as arguments.
        Class.forName("ContentApiServer").getMethod("main", Array<String>::class.java)
            .invoke(null, arrayOf(port.toString(), "stubs/data"))
        val template = File("target/remote-config-$port.json")
        // The template's server address is rewritten to the chosen port, and its brand placeholder
        // is replaced with the app's brand name.
        template.writeText(File(System.getProperty("garberia.remoteconfig.template") ?: "stubs/remote-config.json").readText()
            .replace("127.0.0.1:8089", "127.0.0.1:$port").replace("@app_brand@", BuildDataGatewayImpl().getAppBrandName()))
        // Pointing the property at the rewritten copy means later reads of it get a template that
        // targets this JVM's server.
        System.setProperty("garberia.remoteconfig.template", template.path)
        port
    }

    fun setUpDevice() {
        // Reading the lazy value starts the server on the first call and does nothing afterwards.
        apiPort
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).apply {
            // Binding to the Custom Tabs service fails, so the app sees no Custom Tabs browser.
            declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
            setUnbindServiceCallsOnServiceDisconnected(false)
        }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network reports internet capability, so connectivity checks report the device
        // as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Default arguments: permission refused and no last fix.
        setUpLocation()
        runServices(app)
    }

    /**
     * The device's location: coarse location [granted] or refused, and [lastKnown] as the network
     * provider's last fix. LocationHelper starts as in a new process (no cached manager or fix), since
     * each test's app has its own LocationManager.
     */
    fun setUpLocation(granted: Boolean = false, lastKnown: Location? = null) {
        val app = RuntimeEnvironment.getApplication()
        // Both branches set the permission explicitly, so a grant from an earlier call on the same
        // application never lingers.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        else shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, lastKnown)
        ReflectionHelpers.setStaticField(LocationHelper::class.java, "locationManager", null)
        ReflectionHelpers.setStaticField(LocationHelper::class.java, "lastLocation", null)
    }

    /**
     * Running services keyed by class name; shared across tests and emptied at the start of each
     * runServices call.
     */
    private val services = mutableMapOf<String, Service>()
    private var startId = 0

    /**
     * The system's part for the app's own services: every 20 ms of looper time, the intents that the
     * app started (startService, startForegroundService, a service PendingIntent) are delivered on the
     * main thread in order, one instance per service class, created on its first start; a service that
     * stopped itself is destroyed. Intents for services that the manifest does not declare are dropped.
     */
    private fun runServices(app: Application) {
        // the last test's services end with its device
        services.values.forEach { runCatching { it.onDestroy() } }
        // runCatching above lets one failing onDestroy not stop the others from being destroyed
        // before the map is emptied.
        services.clear()
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                // Once a later test's application has replaced this one, the loop returns without
                // reposting, which ends it for good.
                if (RuntimeEnvironment.getApplication() !== app) return
                while (true) {
                    val intent = shadowOf(app).nextStartedService ?: break
                    // resolveService gives null for a service the manifest does not declare;
                    // continue drops that intent and moves to the next one.
                    val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: continue
                    // The first intent for a class builds the service and calls onCreate; later
                    // intents reuse the same instance.
                    val service = services.getOrPut(name) {
                        Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).get().also { it.onCreate() }
                    }
                    // startId is shared by every service and never reset, so each delivery gets a
                    // new, rising id.
                    service.onStartCommand(intent, 0, ++startId)
                }
                // A service that stopped itself is destroyed and removed, so its next start builds
                // a fresh instance.
                services.entries.removeIf { (_, service) -> shadowOf(service).isStoppedBySelf.also { if (it) service.onDestroy() } }
                // Reposting keeps the loop alive; it runs only while something idles the main
                // looper, roughly every 20 ms of looper time.
                handler.postDelayed(this, 20)
            }
        })
    }

    /** Starts MainNavigationActivity on this device, accepts the consent notice if it shows and lets Home settle. */
    fun startApp(): ActivityController<MainNavigationActivity> {
        setUpDevice()
        val app = RuntimeEnvironment.getApplication()
        // setup drives the activity through create, start and resume until it is visible.
        val controller = Robolectric.buildActivity(MainNavigationActivity::class.java, Intent(app, MainNavigationActivity::class.java)).setup()
        settle()
        if (tap("Accepter")) settle()
        return controller
    }

    /** Runs the main looper until the texts on screen stay the same for 2 s (60 s at most). */
    fun settle() {
        var last = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 60_000
        while (System.currentTimeMillis() < end) {
            // Advances the simulated clock so posted work and delays run, including the service
            // loop's 20 ms ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Real time also passes so background threads and the local server can make progress.
            Thread.sleep(100)
            // The snapshot is every shown view's text, or its class name for views without text.
            // For example, a spinner being swapped for a list changes the snapshot just as new
            // text does.
            val now = views().joinToString("|") { (it as? TextView)?.text?.toString() ?: it.javaClass.simpleName }
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 2_000) {
                return
            }
        }
    }

    /** The root views of every window: the activity's, then dialogs and pop-ups. */
    fun windows(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    /** Every shown view of every window, in drawing order. */
    fun views(): List<View> = windows().flatMap { shown(it) }

    /**
     * Texts are trimmed, and empty ones are left out, so assertions and taps compare visible words
     * only.
     */
    fun texts(): List<String> = views().mapNotNull { (it as? TextView)?.text?.toString()?.trim() }.filter { it.isNotEmpty() }

    /** Fails unless all [texts] are on screen, letting slow loads settle a few more times. */
    fun assertShown(vararg texts: String) {
        // Up to four extra settle rounds give slow loads time to arrive before the single final
        // check.
        repeat(4) { if (texts().containsAll(texts.toList())) return; settle() }
        assertTrue("${texts.toList()} not all on screen: ${texts()}", texts().containsAll(texts.toList()))
    }

    /** Taps the first shown view whose text (else description) is [text], or the row that holds it; false when none takes it. */
    fun tap(text: String): Boolean {
        // A text match wins over a content-description match, even when the description's view
        // comes earlier.
        var view: View? = views().firstOrNull { (it as? TextView)?.text?.toString()?.trim() == text }
            ?: views().firstOrNull { it.contentDescription?.toString() == text }
        while (view != null) {
            // Climbs from the matched view through its parents to the first one that has a click
            // listener and handles the click, such as a list row around a label.
            if (view.hasOnClickListeners() && view.performClick()) return true
            view = view.parent as? View
        }
        return false
    }

    /**
     * A hidden view prunes its whole subtree. Parents come before their children, which gives
     * drawing order.
     */
    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it)) } } ?: emptyList())
}

/**
 * The device's geocoder (src/test/resources/robolectric.properties): it knows the towns of
 * stubs/data/frequencies.json by name, in any case, and no other place.
 */
@Implements(Geocoder::class)
class TownGeocoder {
    @Implementation
    protected fun getFromLocationName(name: String, maxResults: Int): List<Address> {
        // The file is read again on every call, so edits to the town data apply without a restart.
        val towns = JSONObject(File("stubs/data/frequencies.json").readText()).getJSONArray("frequences")
        return (0 until towns.length()).map { towns.getJSONObject(it) }
            .filter { it.getString("freqVille").equals(name.trim(), ignoreCase = true) }
            .take(maxResults)
            .map { town ->
                Address(Locale.FRANCE).apply {
                    locality = town.getString("freqVille")
                    latitude = town.getDouble("latitude")
                    longitude = town.getDouble("longitude")
                }
            }
    }
}
