package com.garberia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The app's host: starts NimApplication and MainNavigationActivity (with the deep link in the system
 * property `garberia.uri`, if any), lets the screen settle, taps the buttons named in `garberia.tap`
 * (comma-separated texts) and opens the screen named in `garberia.screen` (a [Screen], with
 * `garberia.args` as key=value,...), then prints the texts on screen and saves a PNG of it to
 * `garberia.png` (default target/start.png). Left out of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        // the platform creates the providers that the manifest declares
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.garberia.firebaseinitprovider")
        // no Custom Tabs browser is installed
        shadowOf(RuntimeEnvironment.getApplication()).apply {
            declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
            setUnbindServiceCallsOnServiceDisconnected(false)
        }
        // the device is online: its active network offers internet
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val intent = Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity::class.java)
        System.getProperty("garberia.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val activity = Robolectric.buildActivity(MainNavigationActivity::class.java, intent).setup().get()
        settle()
        System.getProperty("garberia.tap")?.split(",")?.filter { it.isNotBlank() }?.forEach { text ->
            val view = windows().flatMap { visibleViews(it) }.firstOrNull { (it as? TextView)?.text?.toString() == text.trim() }
            println("tap \"$text\": " + (if (view?.performClick() == true) "done" else "not found"))
            settle()
        }
        System.getProperty("garberia.screen")?.takeIf { it.isNotBlank() }?.let { screen ->
            val bundle = Bundle()
            bundle.putSerializable(Screen.ScreenId.name, Screen.valueOf(screen))
            System.getProperty("garberia.args")?.split(",")?.filter { "=" in it }?.forEach {
                bundle.putString(it.substringBefore("="), it.substringAfter("="))
            }
            MainNavigationActivity.staticShowScreen(bundle)
            settle()
        }
        val root = activity.window.decorView
        println("---- screen texts ----")
        windows().flatMap { visibleViews(it) }.mapNotNull { (it as? TextView)?.text?.toString()?.trim() }.filter { it.isNotEmpty() }.forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().forEach { window ->
            // other windows (dialogs) are drawn centred over the activity
            canvas.save()
            canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        val png = File(System.getProperty("garberia.png") ?: "target/start.png")
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${png.absolutePath} ----")
    }

    /** Runs the main looper until the texts on screen stay the same for 3 s (60 s at most). */
    private fun settle() {
        var last = ""
        var stableSince = System.currentTimeMillis()
        val end = stableSince + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(100)
            val now = windows().flatMap { visibleViews(it) }.joinToString("|") { (it as? TextView)?.text?.toString() ?: it.javaClass.simpleName }
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - stableSince > 3_000) {
                return
            }
        }
    }

    /** The root views of every window: the activity's, then dialogs and pop-ups. */
    private fun windows(): List<View> = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    private fun visibleViews(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleViews(group.getChildAt(it)) } } ?: emptyList())
}
