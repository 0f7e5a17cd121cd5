/*
 * Opens link taps in a TextView through UrlHelper.openUrlInCustomTabs: on finger lift it maps the
 * touch to a text offset and, if the first clickable span there is a URLSpan, opens its URL and
 * consumes the event. Other events, spans and errors fall back to LinkMovementMethod.
 */
package com.garberia.app.legacy.recycler

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.MotionEvent
import android.widget.TextView
import com.garberia.app.legacy.helper.UrlHelper
import com.garberia.app.legacy.utils.Loggable

object ChromeCustomTabsLinkMovementMethod : LinkMovementMethod(), Loggable {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }

        // Converts the touch to layout coordinates, e.g. x 120 with 20px left padding and no
        // scroll gives 100.
        var x = event.x;
        var y = event.y;

        x -= widget.totalPaddingLeft;
        y -= widget.totalPaddingTop;

        x += widget.scrollX;
        y += widget.scrollY;

        try {
            val layout = widget.layout;
            val line = layout.getLineForVertical(y.toInt());
            val off = layout.getOffsetForHorizontal(line, x);

            // Finds spans covering that offset; only the first is checked.
            val link = buffer.getSpans(off, off, ClickableSpan::class.java);

            if (link.isNotEmpty() && link[0] is URLSpan) {
                val url = (link[0] as URLSpan).url;
                val context = widget.context

                UrlHelper.openUrlInCustomTabs(context, url)

                return true;
            }
        } catch (e: Exception) {
            // Failures, such as a view not yet laid out, are logged and the tap gets default
            // handling.
            Log.e(logTag(), "Cannot process TextView link click", e)
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
