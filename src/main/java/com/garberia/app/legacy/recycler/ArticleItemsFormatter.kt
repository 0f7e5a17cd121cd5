/*
 * Styles the views of article recycler items: each applyStyleTo method reads sizes, colors, fonts
 * and margins from resources and writes them onto the given views, multiplying every font size by
 * the caller's zoomRatio. Text blocks that can hold links go through stripUnderlines, which swaps
 * each URLSpan for a bold, non-underlined one, and then get a movement method so those links react
 * to taps. Two methods build on others: the small intertitre and big section styles first run
 * their base style, then override size or background. The related video style keeps its applied
 * state in the item view's tag, so repeated binds skip unchanged recoloring.
 */
package com.garberia.app.legacy.recycler

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.helper.ArticleHelper
import com.garberia.app.legacy.recycler.holder.RelatedVideoHolder
import java.util.Locale

object ArticleItemsFormatter {
    /**
     * Read once, when the object is first used, so AbsApplication.appInstance must already be set
     * by then; only applyStyleToTitle consults it.
     */
    private val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    /**
     * Function called to apply expected style to article chapo
     */
    fun applyStyleToChapo(context: Context, textView: TextView, zoomRatio: Float) {
        val padingBottom = context.resources.getDimensionPixelSize(R.dimen.article_chapo_bottom_margin)
        val textColorInt = ContextCompat.getColor(context, R.color.article_chapo_font_color)
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_chapo_font_size)

        // The style is applied first so that the size and color set right after it replace
        // whatever the style defines.
        textView.setTextAppearance(context, R.style.ArticleContent_Chapo)
        // Size is given in pixels and scaled by zoom, e.g. a 16px dimension with zoomRatio 1.5
        // becomes 24px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        textView.setTextColor(textColorInt)

        // The cast requires the view to sit directly in a ConstraintLayout, otherwise it throws
        // ClassCastException; reassigning the params makes the view request a new layout with the
        // new margin.
        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = padingBottom
        textView.layoutParams = layoutParams

        // Must run after the text is set, since it rewrites the current text; links become bold
        // and lose their underline.
        stripUnderlines(textView)

        // Allows to handle link click
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets the paragraph look directly from resources rather than through a style: font, size,
     * color, line spacing and link color.
     */
    fun applyStyleToParagraph(context: Context, textView: TextView, zoomRatio: Float) {
        val font = ResourcesCompat.getFont(context, R.font.robotoregular)
        val highlightColorInt = ContextCompat.getColor(context, R.color.article_highlight_color)
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_paragraph_font_size)
        val padingBottom = context.resources.getDimensionPixelSize(R.dimen.article_paragraph_bottom_margin)

        // resolveRefs is true so a referenced value is followed; the resource must hold a float,
        // because .float reads the raw data as one.
        val lineSpacingMultiplier = TypedValue().apply {
            context.resources.getValue(
                R.dimen.article_paragraph_line_spacing_multiplier,
                this,
                true
            )
        }.float
        val textColorInt = ContextCompat.getColor(context, R.color.article_paragraph_font_color)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat() * zoomRatio)
        textView.setTextColor(textColorInt)
        textView.setLineSpacing(0f, lineSpacingMultiplier)
        textView.setLinkTextColor(highlightColorInt)
        textView.setTypeface(font, Typeface.NORMAL)

        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = padingBottom
        textView.layoutParams = layoutParams

        stripUnderlines(textView)

        // Allows to handle link click
        textView.movementMethod = ChromeCustomTabsLinkMovementMethod
    }

    /**
     * Same steps as the paragraph style, plus a top margin; both margins are written onto one
     * params object before it is reassigned.
     */
    fun applyStyleToBlockquote(context: Context, textView: TextView, zoomRatio: Float) {
        val font = ResourcesCompat.getFont(context, R.font.robotoregular)
        val highlightColorInt = ContextCompat.getColor(context, R.color.article_highlight_color)
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_paragraph_font_size)
        val padingBottom =
            context.resources.getDimensionPixelSize(R.dimen.article_blockquot_bottom_margin)
        val padingTop =
            context.resources.getDimensionPixelSize(R.dimen.article_blockquote_top_margin)

        val lineSpacingMultiplier = TypedValue().apply {
            context.resources.getValue(
                R.dimen.article_paragraph_line_spacing_multiplier,
                this,
                true
            )
        }.float
        val textColorInt = ContextCompat.getColor(context, R.color.article_paragraph_font_color)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat() * zoomRatio)
        textView.setTextColor(textColorInt)
        textView.setLineSpacing(0f, lineSpacingMultiplier)
        textView.setLinkTextColor(highlightColorInt)
        textView.setTypeface(font, Typeface.NORMAL)

        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = padingBottom
        layoutParams.topMargin = padingTop
        textView.layoutParams = layoutParams

        stripUnderlines(textView)

        // Allows to handle link click
        textView.movementMethod = ChromeCustomTabsLinkMovementMethod
    }

    fun applyStyleToIntertitre(context: Context, textView: TextView, zoomRatio: Float) {
        val textColorInt = ContextCompat.getColor(context, R.color.article_intertitre_font_color)
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_intertitre_font_size)
        val bottomPadding =
            context.resources.getDimensionPixelSize(R.dimen.article_intertitre_bottom_margin)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        textView.setTextColor(textColorInt)
        textView.setTextAppearance(context, R.style.ArticleContent_Intertitre)

        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = bottomPadding
        textView.layoutParams = layoutParams

        stripUnderlines(textView)

        // Allows link handling
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun applyStyleToSmallIntertitre(context: Context, textView: TextView, zoomRatio: Float) {
        // Runs the full intertitre style first, then replaces only the font size, so color,
        // margin, link handling and text appearance stay those of the intertitre.
        applyStyleToIntertitre(context, textView, zoomRatio)

        val textSize =
            context.resources.getDimensionPixelSize(R.dimen.article_small_intertitre_font_size)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
    }

    fun applyStyleToAuthor(context: Context, textView: TextView, zoomRatio: Float) {
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_author_font_size)
        val textColorInt = ContextCompat.getColor(context, R.color.article_author)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        textView.setTextAppearance(context, R.style.ArticleContent_Author)
        textView.setTextColor(textColorInt)

        val layoutParams = textView.layoutParams as ConstraintLayout.LayoutParams
        // setMargins zeroes the left, top and right margins along with setting the bottom one, so
        // margins from the layout XML are replaced; the bottom uses the date margin dimension.
        layoutParams.setMargins(
            0,
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.article_date_bottom_margin)
        )
        textView.layoutParams = layoutParams
    }

    fun applyStyleToEmbedButton(
        context: Context,
        textView: TextView,
        @StyleRes fontStyle: Int,
        zoomRatio: Float
    ) {
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_embed_font_size)
        // White text whatever the theme; the size and color are set before the caller's style
        // resource is applied.
        val ctaTextColor = ContextCompat.getColor(context, android.R.color.white)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat() * zoomRatio)
        textView.setTextColor(ctaTextColor)

        // API 23 added the single-argument setTextAppearance; older devices need the deprecated
        // form that also takes a Context.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(fontStyle)
        } else {
            @Suppress("DEPRECATION")
            textView.setTextAppearance(context, fontStyle)
        }
    }

    /**
     * Same flow as the embed button, with its own size dimension and text color.
     */
    fun applyStyleToShareButton(
        context: Context,
        textView: TextView,
        @StyleRes fontStyle: Int,
        zoomRatio: Float
    ) {
        val textSize = context.resources.getDimensionPixelSize(R.dimen.article_share_font_size)
        val ctaTextColor = ContextCompat.getColor(context, R.color.article_share_text_and_icon)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat() * zoomRatio)
        textView.setTextColor(ctaTextColor)

        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(fontStyle)
        } else {
            @Suppress("DEPRECATION")
            textView.setTextAppearance(context, fontStyle)
        }
    }

    fun applyStyleToSection(context: Context, textView: TextView, zoomRatio: Float) {
        val font = ResourcesCompat.getFont(context, R.font.pilatnarrowbold)
        val textTopPadding = context.resources.getDimensionPixelSize(R.dimen.article_section_top_padding)
        val textColorInt = ContextCompat.getColor(context, R.color.article_section_text_color)
        // getDimension keeps the fractional pixel value instead of rounding as
        // getDimensionPixelSize does.
        val textSize = context.resources.getDimension(R.dimen.article_section_font_size)

        textView.setTypeface(font)
        textView.setTextColor(textColorInt)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        // Uppercases with the default locale; going through toString drops any spans, so the
        // section text ends up plain.
        textView.text = textView.text.toString().toUpperCase(Locale.getDefault())
        // Keeps the horizontal padding, sets the top from resources and forces the bottom to 0.
        textView.setPadding(
            textView.paddingLeft,
            textTopPadding,
            textView.paddingRight,
            0
        )
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.article_section_background_color))
    }

    fun applyStyleToBigSection(context: Context, textView: TextView, zoomRatio: Float) {
        val backgroundColorInt = ContextCompat.getColor(context, android.R.color.white)

        // Runs the base section style first, then overrides its text size and background; e.g.
        // with zoomRatio 2 the size is twice the big-section dimension and the background turns
        // white.
        applyStyleToSection(context, textView, zoomRatio)

        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.article_big_section_font_size) * zoomRatio
        )

        textView.setBackgroundColor(backgroundColorInt)
    }

    fun applyStyleToTitle(
        context: Context,
        textView: TextView,
        zoomRatio: Float
    ) {
        val padingBottom = context.resources.getDimensionPixelSize(R.dimen.article_title_bottom_padding)
        val padingTop = context.resources.getDimensionPixelSize(R.dimen.article_title_top_padding)
        val textSize = context.resources.getDimension(R.dimen.article_title_font_size)
        val textColorInt = ContextCompat.getColor(context, R.color.article_title_text_color)
        val textLineSpaceTypedValue =
            TypedValue().apply {
                context.resources.getValue(
                    R.dimen.article_title_line_spacing_multiplier,
                    this,
                    true
                )
            }
        val lineSPacingMultiplier = textLineSpaceTypedValue.float

        // Applied first so the color, size and line spacing set below win over what the style
        // defines.
        textView.setTextAppearance(context, R.style.ArticleContent_Title)
        textView.setTextColor(textColorInt)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        textView.setLineSpacing(0f, lineSPacingMultiplier)
        textView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.article_title_background_color
            )
        )

        // Replace text of TextView, include rectangle if needed
        textView.text = ArticleHelper.transformHtmlContent(StringBuilder().apply {
            // Reads the current text, so calling this again on an already-styled view uppercases
            // it again and, when the flag is on, appends another bullet.
            append(textView.text.toString().toUpperCase(Locale.getDefault()))
            // The bullet is appended only when the config gateway enables it for this context.
            if (configProvider.isSquareDisplayedAfterArticleTitle(context)) {
                append(context.getString(R.string.article_title_rect_bullet))
            }
        }.toString())

        // Keeps the horizontal padding and sets top and bottom from the title dimensions.
        textView.setPadding(textView.paddingLeft, padingTop, textView.paddingRight, padingBottom)
    }

    fun applyStyleToDate(context: Context, textView: TextView, zoomRatio: Float) {
        // Medium-weight font at the default article size; no margin or movement method is set
        // here.
        val font = ResourcesCompat.getFont(context, R.font.robotomedium)
        val textSize =
            context.resources.getDimensionPixelSize(R.dimen.article_default_font_size)
        val textColorInt = ContextCompat.getColor(context, R.color.article_date_font_color)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat() * zoomRatio)
        textView.setTypeface(font)
        textView.setTextColor(textColorInt)
    }

    fun applyStyleToVideoDescription(
        context: Context,
        titleView: TextView,
        descriptionView: TextView,
        dateTextView: TextView,
        clockView: ImageView,
        zoomRatio: Float
    ) {
        val textSizeTitle =
            context.resources.getDimension(R.dimen.article_video_description_title_size)
        // Description and date share one size; the title has its own.
        val textSize = context.resources.getDimension(R.dimen.article_video_description_text_size)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTitle * zoomRatio)

        descriptionView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize * zoomRatio
        )
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * zoomRatio)
        dateTextView.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.video_description_date_description_color
            )
        )
        // SRC_IN tints the clock icon with the date color while keeping the icon's shape from its
        // alpha.
        clockView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.video_description_date_description_color
            ), PorterDuff.Mode.SRC_IN
        )
    }

    @Suppress("DEPRECATION")
    fun applyStyleToRelatedVideoContent(
        context: Context,
        relatedVideoHolder: RelatedVideoHolder,
        zoomRatio: Float,
        isPlaying: Boolean,
        hasBeenPlayed: Boolean,
        showOverlay: Boolean
    ) {
        // Only hides the overlay: it is never made visible here, and hiding also drops
        // clickability, focus and its click listener. If it is already gone, nothing is touched.
        if (!showOverlay && relatedVideoHolder.overlay.visibility == View.VISIBLE) {
            relatedVideoHolder.overlay.visibility = View.GONE
            relatedVideoHolder.overlay.isClickable = false
            relatedVideoHolder.overlay.isFocusable = false
            relatedVideoHolder.overlay.setOnClickListener(null)
        }
        // Adapt text layout
        val textTitleSize =
            context.resources.getDimension(R.dimen.article_related_video_title_text_size)
        // Size is applied on every call, outside the state check, so zoom changes take effect even
        // when the play state is unchanged.
        relatedVideoHolder.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textTitleSize * zoomRatio
        )

        // Item tag holds the applied state: 0 unplayed, 1 playing, 2 played
        val currentState = (relatedVideoHolder.itemView.tag as? Int) ?: -1

        // A tag that is missing or not an Int reads as -1, which matches no branch and forces the
        // first bind to apply its colors. isPlaying wins over hasBeenPlayed; e.g. both true gives
        // state 1. Each branch writes only when the stored state differs, so rebinding in the same
        // state costs no recoloring.
        if (isPlaying) {
            if (currentState != 1) {
                relatedVideoHolder.itemView.tag = 1
                relatedVideoHolder.titleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.related_video_item_playing_text_color
                    )
                )
                relatedVideoHolder.playingTextView.visibility = View.VISIBLE
                relatedVideoHolder.durationTextView.visibility = View.GONE
            }
        } else if (hasBeenPlayed) {
            if (currentState != 2) {
                relatedVideoHolder.itemView.tag = 2
                relatedVideoHolder.titleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.related_video_item_played_text_color
                    )
                )
                relatedVideoHolder.playingTextView.visibility = View.GONE
                relatedVideoHolder.durationTextView.visibility = View.VISIBLE
            }
        } else {
            if (currentState != 0) {
                relatedVideoHolder.itemView.tag = 0
                relatedVideoHolder.titleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.related_video_item_default_text_color
                    )
                )
                relatedVideoHolder.playingTextView.visibility = View.GONE
                relatedVideoHolder.durationTextView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Copies the current text into a SpannableString, which keeps existing spans, then for each
     * URLSpan puts a bold StyleSpan plus an underline-free URLSpan with the same URL over the same
     * range. Text without links is still replaced by the copy. A second call finds the new spans
     * as URLSpans too and adds another bold span over the same range.
     */
    private fun stripUnderlines(textView: TextView) {
        val s: Spannable = SpannableString(textView.text)
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            // Removing before re-adding keeps the range from holding both the old and the new URL
            // span.
            s.removeSpan(span)
            val span2: URLSpan = UrlSpanNoUnderline(span.url)
            s.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            s.setSpan(span2, start, end, 0)
        }

        textView.text = s
    }

    /**
     * Keeps URLSpan's click and link color behavior but clears the underline after the parent has
     * set it.
     */
    private class UrlSpanNoUnderline(url: String) : URLSpan(url) {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
