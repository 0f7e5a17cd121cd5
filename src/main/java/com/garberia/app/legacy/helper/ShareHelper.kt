/*
 * Opens the system share chooser for either plain text or a content Uri. Both methods build an
 * ACTION_SEND intent with a subject and wrap it in a chooser that uses the given title. When no
 * activity can handle the intent, they log the error and show a long toast instead of letting the
 * exception escape.
 */
package com.garberia.app.legacy.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.garberia.R

object ShareHelper {
    fun startShareIntentChooser(
        context: Context,
        title: String,
        subject: String,
        message: String?
    ) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

        // Only add a text extra when there is text to share
        if (!TextUtils.isEmpty(message)) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, message)
        }
        // text/plain is set even when no text extra was added; in that case the receiving app gets
        // only the subject.
        sendIntent.setType("text/plain")
        try {
            context.startActivity(Intent.createChooser(sendIntent, title))
        } catch (e: ActivityNotFoundException) {
            Log.e("ACTION_SEND", "Activity not found, exception: $e")
            Toast.makeText(context, R.string.share_share_app_not_found, Toast.LENGTH_LONG).show()
        }
    }

    fun shareUriContent(context: Context, title: String, subject: String, uri: Uri) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the chosen app read the Uri without holding its own permission for it.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.setType("*/*")
        try {
            context.startActivity(Intent.createChooser(sendIntent, title))
        } catch (e: ActivityNotFoundException) {
            Log.e("ACTION_SEND", "Activity not found, exception: $e")
            Toast.makeText(context, R.string.share_share_app_not_found, Toast.LENGTH_LONG).show()
        }
    }
}
