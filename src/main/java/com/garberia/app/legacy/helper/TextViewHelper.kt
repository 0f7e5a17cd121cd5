/*
 * Sets a TextView's font size and line limit in steps based on the length of the text, and
 * includes a demo that steps through sample strings. The size comes from the string passed in, and
 * the caller sets the view's text separately; the demo sets the size first and then the text.
 */
package com.garberia.app.legacy.helper

import android.util.TypedValue
import android.widget.TextView

object TextViewHelper {

    fun autoSizeTextView(text: String, textView: TextView, textViewBaseSizeInSp: Float) {
        // The branches run from longest to shortest, so the first threshold the text meets wins.
        // From 20 characters the size drops by 4 sp, then by 2 sp more for each further 10
        // characters, and from 40 characters two lines are allowed. For example, 45 characters
        // with a 20 sp base gives 12 sp on up to 2 lines. The base must be above 12 sp for every
        // branch to give a positive size.
        when {
            (text.length >= 60) -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp-12)
                textView.maxLines = 2
            }
            (text.length >= 50) -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp-10)
                textView.maxLines = 2
            }
            (text.length >= 40) -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp-8)
                textView.maxLines = 2
            }
            (text.length >= 30) -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp-6)
                textView.maxLines = 1
            }
            (text.length >= 20) -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp-4)
                textView.maxLines = 1
            }
            else -> {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewBaseSizeInSp)
                textView.maxLines = 1
            }
        }
    }

    /**
     * Shows all six tiers in turn, starting at once with a 14-character string. The later strings
     * are 27, 35, 43, 51 and 63 characters long, so each one lands in the tier its name refers to.
     */
    fun testAutoSize(textView: TextView, textViewBaseSizeInSp: Float) {

        val newText = "this text < 20"
        autoSizeTextView(newText, textView, textViewBaseSizeInSp)
        textView.text = newText

        val text20 = "this text is higher than 20"
        // Every delay is counted from this call rather than from the previous step, so the steps
        // run on the UI thread at 3, 6, 9, 12 and 15 seconds.
        textView.postDelayed({
            autoSizeTextView(text20, textView, textViewBaseSizeInSp)
            textView.text = text20
        }, 3000)

        val text30 = "this text is higher than 30 bla bla"
        textView.postDelayed({
            autoSizeTextView(text30, textView, textViewBaseSizeInSp)
            textView.text = text30
        }, 6000)

        val text40 = "this text is higher than 40 bla bla bla bla"
        textView.postDelayed({
            autoSizeTextView(text40, textView, textViewBaseSizeInSp)
            textView.text = text40
        }, 9000)

        val text50 = "this text is higher than 50 bla bla bla bla bla bla"
        textView.postDelayed({
            autoSizeTextView(text50, textView, textViewBaseSizeInSp)
            textView.text = text50
        }, 12000)

        val text60 = "this text is higher than 60 bla bla bla bla bla bla bla bla bla"
        textView.postDelayed({
            autoSizeTextView(text60, textView, textViewBaseSizeInSp)
            textView.text = text60
        }, 15000)

    }

}
