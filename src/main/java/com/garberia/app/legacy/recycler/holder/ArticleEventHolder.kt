/*
 * Article holder for event items that redraws the title as upper-case text with a coloured
 * background behind it and always uses the dark placeholder. The base customUpdate runs first and
 * sets the plain title, and this class then replaces that text with a spanned version.
 */
package com.garberia.app.legacy.recycler.holder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.app.legacy.widget.BackgroundSpan
import com.garberia.domain.remoteconf.entity.NimApiItem
import java.util.Locale

class ArticleEventHolder(view: View, ratio: Float, recyclerEventListener: RecyclerEventListener?) : ArticleImageHolder(view, ratio, recyclerEventListener) {

    /**
     * Runs after the base class has set the plain title, so this spanned text overwrites it.
     */
    override fun customUpdate(activity: Activity?, businessObject: NimApiItem) {
        super.customUpdate(activity, businessObject)

        val interpretedTitle = businessObject.interpretedTitle

        if (interpretedTitle != null && title != null) {
            applySpannableType(title, interpretedTitle)
        }
    }

    private fun applySpannableType(textView: TextView, text: String) {
        // Upper-casing uses the device's default locale.
        val spannable = SpannableString(text.toUpperCase(Locale.getDefault()))
        // 7 dp is both the horizontal padding and the extra width that BackgroundSpan is given.
        val backgroundMargin = DimensionHelper.getPixelFromDp(textView.context, 7f)
        val backgroundVerticalMargin = DimensionHelper.getPixelFromDp(textView.context, DimensionHelper.getFloat(textView.context, R.dimen.article_event_vertical_padding))

        // On every SDK except 23 (M), a shadow layer is set with radius equal to the horizontal
        // margin and colour 0, which is fully transparent.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            textView.setShadowLayer(backgroundMargin.toFloat(), 0f, 0f, 0)
        }

        textView.setPadding(backgroundMargin, backgroundVerticalMargin, backgroundMargin, backgroundVerticalMargin)

        textView.text = applySpannableTransformations(textView.context, spannable, text.length, backgroundMargin)
    }

    /**
     * Both spans cover indices 0 to textLength and are exclusive at both ends, so text inserted at
     * either edge later does not take on the colours.
     */
    private fun applySpannableTransformations(context: Context, spannable: SpannableString, textLength: Int, backgroundMargin: Int): SpannableString {
        val textColor = ContextCompat.getColor(context, R.color.event_title_text_color)
        val backgroundColor = ContextCompat.getColor(context, R.color.event_background_color)

        spannable.setSpan(ForegroundColorSpan(textColor), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(BackgroundSpan(backgroundColor, backgroundMargin, 0), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Tells the image base class to use its dark placeholder for event cards.
     */
    override fun shouldUseDarkPlaceHolder(): Boolean {
        return true
    }
}
