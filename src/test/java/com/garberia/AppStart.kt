/*
 * Runs the app once as a session scripted by system properties, in a fixed order: device setup,
 * launch, taps, an optional screen switch, more taps, then a text dump and a screenshot. Each step
 * ends with AppHost.settle, so the next step acts on a still screen.
 */
package com.garberia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.app.clean.ui.navigation.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's host: starts NimApplication and MainNavigationActivity (with the deep link in the system
 * property `garberia.uri`, if any) against the local stand-ins, lets the screen settle, taps the
 * texts named in `garberia.tap` (comma-separated; hint=text types into the field of that hint),
 * opens the screen named in `garberia.screen` (a [Screen], with `garberia.args` as key=value,...),
 * taps those of `garberia.then`, then prints the texts on screen and saves a PNG of it to
 * `garberia.png` (default target/start.png). Left out of the default test run (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        // Unlike AppHost.startApp, nothing is tapped automatically; a garberia.tap entry can
        // accept notices.
        AppHost.setUpDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity::class.java)
        // A blank property is treated like an absent one, and the app then starts without a deep
        // link.
        System.getProperty("garberia.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val activity = Robolectric.buildActivity(MainNavigationActivity::class.java, intent).setup().get()
        AppHost.settle()
        // An entry such as "Search=jazz" types jazz into the field hinted Search. When no field
        // has that hint, the whole entry is tapped as text instead.
        fun tapAll(property: String) = System.getProperty(property)?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { text ->
            val field = AppHost.views().filterIsInstance<EditText>().firstOrNull { "=" in text && it.hint?.toString() == text.substringBefore("=") }
            field?.apply { requestFocus(); setText(text.substringAfter("=")) }
            // Each entry's outcome is printed, and a missing target never fails the run.
            println("tap \"$text\": " + if (field != null || AppHost.tap(text)) "done" else "not found")
            AppHost.settle()
        }
        tapAll("garberia.tap")
        System.getProperty("garberia.screen")?.takeIf { it.isNotBlank() }?.let { screen ->
            val bundle = Bundle()
            // Screen.valueOf throws IllegalArgumentException for a name that is not a Screen
            // constant.
            bundle.putSerializable(Screen.ScreenId.name, Screen.valueOf(screen))
            // Every argument is stored as a string; pieces without "=" are skipped.
            System.getProperty("garberia.args")?.split(",")?.filter { "=" in it }?.forEach {
                bundle.putString(it.substringBefore("="), it.substringAfter("="))
            }
            MainNavigationActivity.staticShowScreen(bundle)
            AppHost.settle()
        }
        tapAll("garberia.then")
        println("---- screen texts ----")
        AppHost.texts().forEach { println(it) }
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects zero sizes, so an unlaid-out window still yields a 1×1
        // image. At w411dp-h891dp xxhdpi the decor view is normally 1233×2673 px.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        AppHost.windows().forEach { window ->
            // other windows (dialogs) are drawn centred over the activity, dimming it as they ask
            val params = window.layoutParams as? WindowManager.LayoutParams
            // The dim colour's alpha is dimAmount scaled to 0–255: a dimAmount of 0.6 gives alpha
            // 153.
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            canvas.save()
            // The offset centres each window: a 1000 px wide dialog over a 1233 px screen shifts
            // right by 116.5 px.
            canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        val png = File(System.getProperty("garberia.png") ?: "target/start.png")
        // The parent folders are created so a path given in garberia.png can point anywhere.
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${png.absolutePath} ----")
    }
}
