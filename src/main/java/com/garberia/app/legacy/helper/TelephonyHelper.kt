/*
 * Checks whether the device can make calls and shows a confirmation dialog that opens the dialer
 * with the studio number from resources. The dialog's call button starts an ACTION_DIAL activity
 * without catching a missing handler, and isTelephonyFeatureAvailable tests for exactly that
 * handler beforehand.
 */
package com.garberia.app.legacy.helper

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Gravity
import android.widget.TextView
import com.garberia.R

object TelephonyHelper {

    /**
     * True only when the device reports the telephony feature and at least one activity resolves
     * ACTION_DIAL; if the feature is absent, the activity query is skipped.
     */
    fun isTelephonyFeatureAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && isActionDialIntentCanBeHandled(context)
    }

    private fun isActionDialIntentCanBeHandled(context: Context): Boolean {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_DIAL)
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which is how
        // startActivity resolves an implicit intent.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    fun callRmcStudio(context: Context) {
        TextView(context).also {
            it.text = context.getString(R.string.call_3216_price_warning)
            it.gravity = Gravity.CENTER_HORIZONTAL
            // Padding is in pixels and moves the centered warning text down from the top edge of
            // the dialog.
            it.setPadding(0, 60, 0, 0)

        }.let { customTitleTextView ->
            AlertDialog.Builder(context)
                .setTitle(null)
                .setCustomTitle(customTitleTextView)
                .setCancelable(true)
                .setNeutralButton(R.string.call_3216_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.call_3216_call) { dialog, _ ->
                    dialog.dismiss()
                    // ACTION_DIAL only fills in the number in the dialer, and the user still
                    // places the call, so no call permission is involved.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", context.getString(R.string.studio_number), null)))
                }
                .show()
        }
    }
}
