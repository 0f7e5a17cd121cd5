/*
 * Drives the direct-studio contact form through Robolectric and checks what the local API
 * receives. Each test opens the screen with the shared show helper, types into the four fields
 * with fill, taps send with click, then reads the API's message log back through studioMessages.
 * studioMessages returns the whole accumulated log as one string. The tests therefore either
 * search it for a text made unique with System.nanoTime, or compare the log before and after. fill
 * and click each end with AppHost.settle, so the UI and pending work finish before the next
 * assertion.
 */
package com.garberia.jobs

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.garberia.AppHost
import com.garberia.AppHost.assertShown
import com.garberia.R
import com.garberia.app.clean.ui.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64

/** The direct studio form, its checks and its message to the studio. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DirectStudioTest {

    @Test
    fun sentMessageReachesTheStudio() {
        val activity = show(Screen.DirectStudioScreen, "title" to "Écrire au studio")
        // nanoTime makes the text unique, so the contains check on the shared log can only match
        // this run's message.
        val message = "Bonjour le studio ${System.nanoTime()}"
        fill("Julie", "julie@example.org", "0601020304", message)
        // The counter shows 500 minus the typed length; for example, a 40-character message shows
        // "460".
        assertEquals((500 - message.length).toString(), text(R.id.charactereLeft))
        AppHost.views().first { it.id == R.id.sendButton }.performClick()

        AppHost.settle()
        val messages = studioMessages()
        // The expected fragment has the JSON fields in the order pseudo, email, telephone,
        // message. Passing messages as the assertion message prints the whole log on failure.
        assertTrue(messages, messages.contains("\"pseudo\":\"Julie\",\"email\":\"julie@example.org\",\"telephone\":\"0601020304\",\"message\":\"$message\""))
        // the accepted message: the success dialog, inside the screen, then the screen closes after 2.5 s
        val dialog = AppHost.views().first { it.id == R.id.directStudioSuccessDialog }.rootView
        // Both dimensions must be positive and no larger than the window's decor view, so a
        // zero-sized or overflowing dialog fails.
        assertTrue(dialog.width in 1..activity.window.decorView.width && dialog.height in 1..activity.window.decorView.height)
        assertShown("Message envoyé")
        // Advancing the main looper by 3 s passes the 2.5 s delay before the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ampersandAndPlusReachTheStudioAsTyped() {
        show(Screen.DirectStudioScreen, "title" to "Écrire au studio")
        val message = "Questions & réponses ${System.nanoTime()}"
        fill("Julie", "julie@example.org", "+33 6 01 02 03 04", message)
        click(R.id.sendButton)
        val messages = studioMessages()
        // Checks that '&' in the message, and '+' and spaces in the phone number, arrive unchanged
        // in the JSON.
        assertTrue(messages, messages.contains("\"telephone\":\"+33 6 01 02 03 04\",\"message\":\"$message\""))
    }

    @Test
    fun invalidEmailAndMissingFieldsShowTheirErrorsAndSendNothing() {
        show(Screen.DirectStudioScreen, "title" to "Écrire au studio")
        // This snapshot of the log is compared at the end to prove that neither rejected attempt
        // added a message.
        val before = studioMessages()
        fill("Julie", "julie-at-example", "", "Un message ${System.nanoTime()}")
        click(R.id.sendButton)
        // The email error is the one reported here, while the phone field is left empty.
        assertEquals("L'adresse e-mail n'est pas valide", ShadowToast.getTextOfLatestToast())

        // With the pseudo and message empty and a valid email, the required-fields toast appears
        // instead.
        fill("", "julie@example.org", "", "")
        click(R.id.sendButton)
        assertEquals("Veuillez remplir les champs obligatoires", ShadowToast.getTextOfLatestToast())
        assertEquals(before, studioMessages())
    }

    private fun fill(pseudo: String, email: String, phone: String, message: String) {
        mapOf(R.id.personPseudoText to pseudo, R.id.emailText to email, R.id.phoneText to phone, R.id.messageText to message)
            .forEach { (id, value) -> (AppHost.views().first { it.id == id } as EditText).apply { requestFocus(); setText(value) } }
        AppHost.settle()
    }

    private fun click(id: Int) {
        AppHost.views().first { it.id == id }.performClick()
        AppHost.settle()
    }

    private fun text(id: Int) = (AppHost.views().first { it.id == id } as TextView).text.toString()


    private fun studioMessages(): String {
        // Reads the local API's log of studio messages on AppHost.apiPort. The request carries a
        // Basic Authorization header made by base64-encoding a user:password pair.
        val c = URL("http://127.0.0.1:${AppHost.apiPort}/studio/messages").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("directstudio:placeholder".toByteArray()))
        // The whole response body is read into one String; HttpURLConnection sends a GET by
        // default.
        return c.inputStream.use { String(it.readBytes()) }
    }
}
