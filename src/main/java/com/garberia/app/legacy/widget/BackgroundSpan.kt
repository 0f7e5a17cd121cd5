/*
 * Paints one solid rectangle behind each laid-out line of text, as wide as the measured text plus
 * horizontal padding on both sides, and taller by half the vertical padding above and below.
 */
package com.garberia.app.legacy.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

import kotlin.math.roundToInt

/**
 * Draws a colored background behind each line of text.
 *
 */
class BackgroundSpan(private val backgroundColor: Int, private val padding: Int, private val verticalPadding: Int) : LineBackgroundSpan {
    private val bgRect = Rect()

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        val width = paint.measureText(text, start, end).roundToInt()
        val oldColor = paint.color
        val bottomP = bottom + verticalPadding / 2
        val topP = top - verticalPadding / 2
        // With left 0, measured width 100, padding 8, top 10, bottom 40 and verticalPadding 6, the
        // rect is (-8, 7, 108, 43); an odd verticalPadding loses one pixel to integer division.
        bgRect.set(left - padding, topP, left + width + padding, bottomP)
        paint.color = backgroundColor
        canvas.drawRect(bgRect, paint)
        paint.color = oldColor
    }
}
