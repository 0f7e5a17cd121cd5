/*
 * Turns article HTML into styled text for display. cleanHtmlContent trims the raw string, filters
 * it through a jsoup whitelist chosen by cell type and decodes entities. transformHtmlContent
 * renames list and quote tags so that Html.fromHtml hands the lists to a custom TagHandler, which
 * writes bullet or number prefixes. addQuoteSpanToText can then style a whole Spanned as a quote.
 * List state lives in locals of each transformHtmlContent call, so no state carries over between
 * calls.
 */
package com.garberia.app.legacy.helper

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.widget.SupportOldApiQuoteSpan

import com.garberia.domain.article.entity.ArticleRecyclerItem
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import org.jsoup.safety.Whitelist

/**
 * Helper for cleaning article HTML content and transforming it into a Spanned
 */
object ArticleHelper {

    /**
     * Built anew on every read, so tags removed for the paragraph variant never alter a shared
     * instance.
     */
    private val encadreWhitelist: Whitelist
        get() = Whitelist.basic()

    /**
     * This is jsoup's basic set minus p, blockquote and em, so paragraph cells lose those tags but
     * keep their text.
     */
    private val paragraphWhitelist: Whitelist
        get() = Whitelist.basic()
            .removeTags("p", "blockquote", "em")

    fun transformHtmlContent(html: String):Spanned{
        // Only exact, lowercase, attribute-free tags are renamed, so "<li class=x>" stays as it
        // is. Html.fromHtml does not know the renamed tags and passes them to tagHandler. Quote
        // tags become literal double quotes.
        val content = html
            .replace("<li>", "<customli>")
            .replace("</li>", "</customli>")
            .replace("<ol>", "<customol>")
            .replace("</ol>", "</customol>")
            .replace("<ul>", "<customul>")
            .replace("</ul>", "</customul>")
            .replace("<q>", "\"")
            .replace("</q>", "\"")
        var parentTag = ""
        var isFirstItem = true
        var itemCount = 1
        // The handler is called for both opening and closing tags: isFirstItem toggles so that
        // a list prefix is only appended once per item
        val tagHandler = Html.TagHandler { opening, tag, output, xmlReader ->
            if (tag == "customul") {
                parentTag = "ul"
            } else if (tag == "customol") {
                parentTag = "ol"
            }
            if (tag == "customul" || tag == "customol") {
                output.trim()
            }
            if (tag == "customli") {
                val isUnOrderedList = parentTag == "ul"
                if (isUnOrderedList) {
                    if (isFirstItem) {
                        output.append("\n\t" + "\u2022  ")
                        isFirstItem = false
                    } else {
                        isFirstItem = true
                    }
                } else {
                    if (isFirstItem) {
                        // Example: for "<ol><li>A</li><li>B</li></ol>", opening item one appends
                        // "\n\t1. ". Closing it resets the flag, and item two gets "\n\t2. ".
                        output.append("\n\t" + itemCount + ". ")
                        itemCount++
                        isFirstItem = false
                    } else {
                        isFirstItem = true
                    }
                }
            }
        }
        // The flag overload exists from API 24 on and separates blockquotes with a single line
        // break.
        return if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            Html.fromHtml(
                content,
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE,
                null,
                tagHandler
            )
        }else{
            Html.fromHtml(
                content,
                null,
                tagHandler
            )
        }
    }

    /**
     * Returns whitelisted HTML with its entities decoded, so "&amp;" becomes "&".
     */
    fun cleanHtmlContent(htmlContent: String, cellType: Int): String {
        var startString = 0
        var endString = htmlContent.length - 1
        var cleanBefore = false
        var cleanAfter = false

        // Strips characters whose code is at most that of a space from both ends: it first
        // advances startString, then pulls endString back. With empty or all-blank input,
        // startString ends past endString, so the substring is empty.
        while (startString <= endString) {
            val c = if (!cleanBefore) htmlContent[startString] else htmlContent[endString]
            val whiteSpaceChar = c.code <= ' '.code

            if (!cleanBefore) {
                if (!whiteSpaceChar) {
                    cleanBefore = true
                } else {
                    startString++
                }
            } else {
                if (!whiteSpaceChar) {
                    cleanAfter = true
                } else {
                    endString--
                }
            }

            if (cleanBefore && cleanAfter) {
                break
            }
        }
        var result: String = htmlContent.subSequence(startString, endString + 1).toString()
        result = Jsoup.clean(result, getWhitelist(cellType))

        Jsoup.parse(result).outputSettings(Document.OutputSettings().prettyPrint(false))
        result = Parser.unescapeEntities(result, false)
        return result
    }

    /**
     * Spans are added only when the object is mutable. It is changed in place and the same
     * instance is returned, and a plain Spanned comes back unchanged. The colors are read from the
     * application instance.
     */
    fun addQuoteSpanToText(spanned: Spanned): Spanned {
        if (spanned is Spannable){
            val spannable: Spannable = spanned
            spannable.setSpan(
                SupportOldApiQuoteSpan(
                    ContextCompat.getColor(AbsApplication.appInstance, android.R.color.transparent),
                    ContextCompat.getColor(AbsApplication.appInstance, R.color.article_blockquote_stripe_color),
                    8, 30
                ), 0, spanned.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // INCLUSIVE_INCLUSIVE lets text inserted at either end take the same styling.
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spanned.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.ITALIC), 0, spanned.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(1.1f), 0, spanned.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spanned
    }

    private fun getWhitelist(cellType: Int): Whitelist {
        // 121: "encadre" cell type
        return if (cellType == ArticleRecyclerItem.TYPE_ENCADRE) encadreWhitelist else paragraphWhitelist
    }
}
