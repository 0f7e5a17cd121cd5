/*
 * Shows a one-button alert for an activity and keeps a weak handle on the most recently shown
 * dialog, so that a later call can hide that dialog, but only when it belongs to the same
 * activity.
 */
package com.garberia.app.legacy.helper

import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import java.lang.ref.WeakReference

object AlertDialogHelper {

    /**
     * Weak so the helper never keeps a dialog, and through it its activity, alive; each new alert
     * replaces the previous handle.
     */
    private var weakAlertDialog = WeakReference<AlertDialog?>(null)

    fun displayAlertWithPositiveButton(
        activity: Activity,
        titleId: Int,
        messageId: Int
    ) {
        if (!activity.isFinishing) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok) { di, _ -> di.dismiss() }
            val dialog = builder.show()
            weakAlertDialog = WeakReference(dialog)
        }
    }

    fun hideIfAny(activity: Activity) {
        if (!activity.isFinishing) {
            val currentDialog = weakAlertDialog.get()
            // Matches only when the dialog's context is a wrapper whose base is this activity; any
            // other context leaves the dialog shown, and hide() keeps it rather than dismissing
            // it.
            if (currentDialog != null && (currentDialog.context as? ContextWrapper)?.baseContext == activity) {
                currentDialog.hide()
            }
        }
    }
}
