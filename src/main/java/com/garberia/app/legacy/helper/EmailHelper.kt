/*
 * Opens the user's email app, either addressed to a given recipient or pre-filled with a support
 * message that lists device and app diagnostics. Both methods build an intent and start it
 * directly. When no activity can handle it, they log the error and show a long toast instead of
 * throwing.
 */
package com.garberia.app.legacy.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.jaredrummler.android.device.DeviceName
import com.garberia.R
import com.garberia.app.clean.app.di.BuildDataModule
import java.util.Locale

object EmailHelper {

    /**
     * Sets the recipient through EXTRA_EMAIL as a one-element array and adds no subject or body.
     * The intent is started as is, without wrapping it in a chooser.
     */
    fun startSendEmailIntentChooser(context: Context, mail: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mail))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(EmailHelper::class.java.simpleName, "ACTION_SEND Activity not found", e)
            Toast.makeText(context, R.string.contact_email_app_not_found, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Takes an Activity rather than a Context because the screen size is read from its window
     * manager. The recipient is contact_email formatted into contact_email_to and parsed as the
     * intent data. The body is contact_text filled, in this order, with the warning, device name,
     * OS version, app version, display language, pixel screen size, network class and package
     * name.
     */
    fun startSendCompleteEmailIntentChooser(context: Activity) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse(
            context.getString(
                R.string.contact_email_to,
                context.getString(R.string.contact_email)
            )
        )

        val warning = context.getString(R.string.contact_warning)
        val deviceName = DeviceName.getDeviceName()
        val osVersion = context.getString(R.string.contact_text_os_version, Build.VERSION.RELEASE)
        val appVersion = context.getString(
            R.string.contact_text_app_version,
            BuildDataModule.provideBuildDataGateway().getAppVersionName(),
            BuildDataModule.provideBuildDataGateway().getAppVersionCode()
        )
        val language = Locale.getDefault().displayLanguage
        val display = context.windowManager.defaultDisplay
        val packageName = context.applicationContext.packageName

        val size = Point()
        display.getSize(size)
        val screenDimension =
            context.getString(R.string.contact_text_screen_dimensions, size.x, size.y)

        intent.putExtra(
            Intent.EXTRA_TEXT,
            context.getString(
                R.string.contact_text,
                warning,
                deviceName,
                osVersion,
                appVersion,
                language,
                screenDimension,
                ConnectivityHelper.getNetworkClass(context),
                packageName
            )
        )

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(EmailHelper::class.java.simpleName, "ACTION_SENDTO Activity not found", e)
            Toast.makeText(context, R.string.contact_email_app_not_found, Toast.LENGTH_LONG)
                .show()
        }

    }
}
