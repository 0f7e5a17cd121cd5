/*
 * Draws block quotes on any API level. Android calls getLeadingMargin to indent each line of the
 * span, drawLeadingMargin to paint the stripe in that margin, and drawBackground to fill each
 * line's full width. Both draw methods borrow the layout's shared Paint and restore every field
 * they change, because that same Paint then draws the text.
 */
package com.garberia.app.legacy.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import android.text.style.LineBackgroundSpan
import androidx.annotation.ColorInt

/**
 * A quote span with a background, a stripe width and a gap on every API level (the platform
 * QuoteSpan takes the last two only from API 28): a stripe at the start of each line, the text
 * indented by stripe + gap, and the lines drawn over the background colour.
 */
class SupportOldApiQuoteSpan(
    @ColorInt private val backgroundColor: Int,
    @ColorInt private val stripeColor: Int,
    private val stripeWidth: Int,
    private val gap: Int
) : LeadingMarginSpan, LineBackgroundSpan {

    /**
     * First and later lines get the same indent: a stripe of 4 px with a gap of 8 px starts the
     * text 12 px in.
     */
    override fun getLeadingMargin(first: Boolean): Int = stripeWidth + gap

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout
    ) {
        val style = p.style
        val color = p.color
        p.style = Paint.Style.FILL
        p.color = stripeColor
        // dir is 1 for left-to-right and -1 for right-to-left lines, so the stripe runs from the
        // margin edge x toward the text on either side.
        c.drawRect(x.toFloat(), top.toFloat(), (x + dir * stripeWidth).toFloat(), bottom.toFloat(), p)
        p.style = style
        p.color = color
    }

    override fun drawBackground(
        c: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lnum: Int
    ) {
        val color = p.color
        p.color = backgroundColor
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), p)
        p.color = color
    }
}
