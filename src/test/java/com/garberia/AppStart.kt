package com.garberia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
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
 * texts named in `garberia.tap` (comma-separated), opens the screen named in `garberia.screen` (a
 * [Screen], with `garberia.args` as key=value,...), then prints the texts on screen and saves a PNG
 * of it to `garberia.png` (default target/start.png). Left out of the default test run (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        AppHost.setUpDevice()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainNavigationActivity::class.java)
        System.getProperty("garberia.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val activity = Robolectric.buildActivity(MainNavigationActivity::class.java, intent).setup().get()
        AppHost.settle()
        System.getProperty("garberia.tap")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { text ->
            println("tap \"$text\": " + if (AppHost.tap(text)) "done" else "not found")
            AppHost.settle()
        }
        System.getProperty("garberia.screen")?.takeIf { it.isNotBlank() }?.let { screen ->
            val bundle = Bundle()
            bundle.putSerializable(Screen.ScreenId.name, Screen.valueOf(screen))
            System.getProperty("garberia.args")?.split(",")?.filter { "=" in it }?.forEach {
                bundle.putString(it.substringBefore("="), it.substringAfter("="))
            }
            MainNavigationActivity.staticShowScreen(bundle)
            AppHost.settle()
        }
        println("---- screen texts ----")
        AppHost.texts().forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        AppHost.windows().forEach { window ->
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
}
