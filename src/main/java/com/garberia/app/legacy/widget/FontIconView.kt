/*
 * A text view that applies one icon typeface from the app's assets in every constructor; the
 * typeface is loaded once and cached in the companion object for all instances.
 */
package com.garberia.app.legacy.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatTextView

import com.garberia.app.legacy.utils.Loggable

/**
 * Custom TextView using application fonts.
 *
 */
class FontIconView : AppCompatTextView, Loggable {

    constructor(context: Context) : super(context) {
        setFont(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setFont(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setFont(context)
    }

    private fun setFont(context: Context) {

        // In the layout editor preview it returns before loading, so the view keeps its default
        // typeface there.
        if (isInEditMode) return

        // If loading fails the cache stays null, so the next view tries again and setTypeface
        // receives null in the meantime.
        if (nimTypeface === null) {
            try {
                nimTypeface = Typeface.createFromAsset(context.assets, "font/Nim.ttf")
            } catch (e: RuntimeException) {
                Log.e(logTag(), "ExampleApp icons font could not be loaded", e)
            }
        }

        setTypeface(nimTypeface)
    }

    companion object {
        private var nimTypeface: Typeface? = null
    }
}
