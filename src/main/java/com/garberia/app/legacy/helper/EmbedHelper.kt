/*
 * Turns raw embed markup into displayable HTML and classifies embeds by their source name.
 * getEmbedType maps a source string to an EmbedType, whose isEnabled reads a remote-config flag
 * and whose applyCustomOperationIfAny either wraps the markup in a fixed div or, for category 126,
 * runs getEmbedHtmlContent. That path loads the embed.html asset, cleans the markup and puts it in
 * place of the template placeholder. Cleaning puts iframes inside a div whose bottom padding, from
 * getIFrameResponsiveRatio, holds the frame at a fixed height-to-width ratio.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.util.Log
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.remoteconf.RemoteConfigGateway
import java.util.Locale
import org.apache.commons.lang.StringEscapeUtils

/**
 * In charge to manage the different actions to perform on the different embed types (clean, responsive resizing, ...)
 */
object EmbedHelper : Loggable {

    // Default ratio applied : 16 x9 format
    const val DEFAULT_RATIO = 56.25f
    // Ratio for 1:1
    const val ONE_TO_ONE_RATIO = 100f

    // Tag constants
    private const val FRAME_TAG = "<iframe"
    /**
     * Inserted right after each "<iframe" so the frame fills the padded container. trimMargin
     * leaves this one-line constant unchanged, which keeps the leading space that separates it
     * from the tag name.
     */
    private const val FRAME_TAG_STYLE_ATTRIBUTE =
        " style='position: absolute;top:0;left: 0;width: 100%;height: 100%;'"
    /**
     * %.2f takes the ratio and %% gives a literal percent sign, so a ratio of 56.25 yields
     * padding-bottom: 56.25%. With height 0, the box is then 56.25% of its width tall plus the
     * 35px top padding.
     */
    private const val DIV_CONTAINER_START =
        "<div style='position: relative;" + "padding-bottom: %.2f%%;" + "padding-top: 35px;" + "height: 0;" + "overflow: hidden;'>"
    private const val DIV_CONTAINER_END = "</div>"
    private const val PERCENTAGE_SYMBOL = "%"

    // RegExp used to find width/height attributes
    private val WIDTH_ATTRIBUTE_PATTERN = Regex("width=\"([0-9]*)([^\"]|\\\\\")*\"")
    /**
     * Group 1 is the leading digits. Group 2 keeps only the last character matched after them,
     * either a non-quote or a backslash-escaped quote. So width="100%" gives "100" and "%",
     * width="640px" gives "640" and "x", and width="640" leaves group 2 empty.
     */
    private val HEIGHT_ATTRIBUTE_PATTERN = Regex("height=\"([0-9]*)([^\"]|\\\\\")*\"")

    /**
     * Resolved on first access, which is the first isEnabled call on any constant other than
     * UNKNOWN.
     */
    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy { WebDataModule.provideRemoteConfigGateway() }

    /**
     * Reads the template from assets on every call and replaces each "{{embed_string}}"
     * case-sensitively. If the asset cannot be read, FileHelper yields an empty string, so the
     * result is empty too.
     */
    fun getEmbedHtmlContent(context: Context, embedString: String, defaultRatioToApply: Float): String {
        val embedHtmlTemplate: String =
            FileHelper.getAssetFileContent(context, "www/html/embed.html")

        val embedStringContent = getCleanEmbedString(embedString, defaultRatioToApply)

        return if (embedStringContent != null) {
            embedHtmlTemplate.replace("{{embed_string}}", embedStringContent, false)
        } else {
            embedHtmlTemplate
        }
    }

    /**
     * Return the given embed code "cleaned"
     */
    private fun getCleanEmbedString(embedString: String, defaultRatioToApply: Float): String {
        // Starts empty, so a failure while unescaping returns an empty string. A later failure
        // returns the markup as transformed up to that step.
        var embedStringContent = ""
        // Unescaping runs first because the patterns below look for literal double quotes, which
        // encoded markup holds as &quot;.
        try {
            // Apply Html unescape.
            embedStringContent = StringEscapeUtils.unescapeHtml(embedString)

            // Replace \r\n by <br/>
            embedStringContent = embedStringContent.replace(Regex("\r\n"), "<br/>")

            // Convert to HTTPS
            embedStringContent = embedStringContent.replace(Regex("src=\"//"),"src=\"https://")

            // Mark imgur links with the "imgur" class
            embedStringContent = embedStringContent.replace(Regex("href=\"http://imgur.com/"), "class=\"imgur\" href=\"http://imgur.com/")

            //if Embed contains an iframe
            if (embedStringContent.contains(FRAME_TAG)) {

                // Each search takes the first match anywhere in the markup, so with several
                // elements the width and height can come from different ones.
                val widthAttributeResult = WIDTH_ATTRIBUTE_PATTERN.find(embedStringContent)
                val heightAttributeResult = HEIGHT_ATTRIBUTE_PATTERN.find(embedStringContent)

                //if width and height attributes are found
                if (widthAttributeResult != null && heightAttributeResult != null) {

                    //group(0) : width="XXX", group(1) : XXX, group(2) : XXX UNIT
                    val width = widthAttributeResult.groupValues[1]
                    val widthUnit = widthAttributeResult.groupValues[2]
                    val height = heightAttributeResult.groupValues[1]
                    val heightUnit = heightAttributeResult.groupValues[2]

                    // An empty digit group, as in width="auto", makes toFloat throw
                    // NumberFormatException. That is caught below, and the markup is returned
                    // without the wrapper. Example: width="640" height="360" gives 360 / 640 * 100
                    // = 56.25.
                    val ratio = getIFrameResponsiveRatio(width.toFloat(), widthUnit, height.toFloat(), heightUnit, defaultRatioToApply)

                    // Locale.US keeps a dot as the decimal separator. Under a comma locale, the
                    // CSS value would read 56,25% instead.
                    embedStringContent = String.format(
                        Locale.US,
                        DIV_CONTAINER_START,
                        ratio
                    ) + embedStringContent + DIV_CONTAINER_END

                    // String.replace substitutes every "<iframe", so each frame gets the absolute
                    // fill style while a single container wraps them all.
                    embedStringContent = embedStringContent.replace(
                        FRAME_TAG,
                        FRAME_TAG + FRAME_TAG_STYLE_ATTRIBUTE.trimMargin(), false
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(logTag(), "Could not correctly load embed", e)
        }

        return embedStringContent
    }

    /**
     * Determine the ratio to apply for responsive iframe
     */
    private fun getIFrameResponsiveRatio(
        width: Float,
        widthUnit: String?,
        height: Float,
        heightUnit: String?,
        defaultRatioToApply: Float
    ): Float {
        // Units are compared with "%" exactly, so a "px" suffix, captured as "x", counts as a
        // fixed size.
        val adaptToScreenWidth = widthUnit == PERCENTAGE_SYMBOL
        val adaptToScreenHeight = heightUnit == PERCENTAGE_SYMBOL

        // When both sides are the same kind, the ratio is height over width times 100; for
        // example, 400 wide by 300 high gives 75. Mixing percent and fixed sizes falls back to the
        // caller's default, such as 56.25 or 100 from the embed type.
        return when {
            // adapt to screen on both side or ratio in pixel
            (adaptToScreenWidth && adaptToScreenHeight) || (!adaptToScreenWidth && !adaptToScreenHeight) -> (height / width) * 100
            // only adapt to screen on width
            adaptToScreenWidth -> defaultRatioToApply
            // only adapt to screen on height
            else -> defaultRatioToApply
        }
    }

    /**
     * Return the type of the given embed
     */
    fun getEmbedType(source: String?): EmbedType {
        // Matching ignores case using Locale.ROOT, so "YouTube" yields YOUTUBE. Constants are
        // checked in declaration order. A null source yields UNKNOWN, and an empty string also
        // ends at UNKNOWN through its empty source.
        source?.let {
            val sourceLowercase: String = source.toLowerCase(Locale.ROOT)
            EmbedType.values().forEach {
                val sourceType = it.source.toLowerCase(Locale.ROOT)
                if (sourceLowercase == sourceType) {
                    return it
                }
            }
        }
        return EmbedType.UNKNOWN
    }

    /**
     * Enum representing the different embed type
     *
     * @param source
     * @param category 126 for uncategorized embeds, which get the html template applied
     * @param defaultRatioToApply The ratio to apply if not specified
     * @param requestDisallowInterceptTouchEvent
     */
    enum class EmbedType(val source: String, var category: Int = 126, val defaultRatioToApply: Float = DEFAULT_RATIO, val requestDisallowInterceptTouchEvent: Boolean = false) {
        /**
         * Every constant keeps the default category 126. defaultRatioToApply is 100 only for
         * OPENSTREETMAP, GOOGLE_MAPS and STORYMAP. requestDisallowInterceptTouchEvent is true for
         * those three plus GOOGLE_SPREAD_SHEET, QUALIFO, JUXTAPOSE and SORA.
         */
        INSTAGRAM("instagram") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isInstagramEmbedEnabled
            }
        },
        TWITTER("twitter") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isTwitterEmbedEnabled
            }
        },
        TMZ("tmz") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isTmzEmbedEnabled
            }
        },
        OPENSTREETMAP("openstreetmap", defaultRatioToApply = ONE_TO_ONE_RATIO, requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isOpenStreetMapEmbedEnabled
            }
        },
        GOOGLE_MAPS("google_map", defaultRatioToApply = ONE_TO_ONE_RATIO, requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isGoogleMapsEmbedEnabled
            }
        },
        GOOGLE_SPREAD_SHEET("google_doc", requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isGoogleSpreadSheetEmbedEnabled
            }
        },
        FACEBOOK("facebook") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isFacebookEmbedEnabled
            }
            // Overrides the default, so Facebook markup is wrapped in a white inline-block div and
            // never passes through the embed.html template or the iframe cleaning, whatever the
            // category.
            override fun applyCustomOperationIfAny(context: Context, htmlContent: String?): String {
                // force a white background around the embed
                return "<div style=\"display: inline-block; background: white; width: 100%\">$htmlContent</div>"
            }
        },
        WAZE("waze") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isWazeEmbedEnabled
            }
        },
        YOUTUBE("youtube") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isYoutubeEmbedEnabled
            }
        },
        DAILYMOTION("dailymotion") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isDailyMotionEmbedEnabled
            }
        },
        VIMEO("vimeo") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isVimeoEmbedEnabled
            }
        },
        PLAYBUZZ("playbuzz") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isPlayBuzzEmbedEnabled
            }
        },
        GIPHY("giphy") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isGiphyEmbedEnabled
            }
        },
        QUALIFO("qualifio", requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isQualifioEmbedEnabled
            }
        },
        SOUNDCLOUD("soundcloud") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isSoundCloudEnabled
            }
        },
        JUXTAPOSE("juxtapose", requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isJuxtaposeEmbedEnabled
            }
        },
        STORYMAP("storymap", defaultRatioToApply = ONE_TO_ONE_RATIO, requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isStoryMapEmbedEnabled
            }

            // Like FACEBOOK, this skips the template and cleaning, so the ratio of 100 declared
            // for this constant is not used here.
            override fun applyCustomOperationIfAny(context: Context, htmlContent: String?): String {
                // wrap the content in a relative, overflow-hidden container
                return "<div style=\"position: relative; overflow: hidden;\">$htmlContent</div>"
            }
        },
        DATAWRAPPER("datawrapper") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isDataWrapperEmbedEnabled
            }
        },
        FLOURISH("flourish") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isFlourishEmbedEnabled
            }
        },
        YOUSCRIBE("youscribe") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isYouscribeEmbedEnabled
            }
        },
        SLIDESHARE("slideshare") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isSlideShareEmbedEnabled
            }
        },
        SPOTIFY("spotify") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isSpotifyEmbedEnabled
            }
        },
        LOTO("loto") {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isLotoEmbedEnabled
            }
        },
        SORA("sora", requestDisallowInterceptTouchEvent = true) {
            override fun isEnabled(): Boolean {
                return remoteConfigValuesGateway.isSoraEmbedEnabled
            }
        },
        /**
         * Returned for unmatched sources, and reports disabled without touching remote config.
         */
        UNKNOWN("") {
            override fun isEnabled(): Boolean {
                return false
            }
        };

        /**
         * Null markup gives null before the category is checked. Only category 126 is templated,
         * using this constant's defaultRatioToApply; any other value returns null rather than the
         * input. category is a var on a shared enum constant, so changing it affects every later
         * call for that type.
         */
        open fun applyCustomOperationIfAny(context: Context, htmlContent: String?): String? {
            if (htmlContent == null) return null
            return when (category) {
                // If its uncategorized, apply templating
                126 -> getEmbedHtmlContent(context, htmlContent, defaultRatioToApply)
                else -> null
            }
        }

        /**
         * Determine whether embed should use chrome tabs
         */
        open fun isDisplayedInChromeTabs(): Boolean {
            // No constant overrides this, so every type reports false.
            return false
        }

        /**
         * Enable/Disable embed support
         */
        open fun isEnabled(): Boolean {
            return false
        }

        /**
         *  return url to be opened in chrome tabs
         */
        open fun getChromeTabsUrl(htmlContent: String? = null): String? {
            // No constant overrides this either, so it returns null for every type whatever
            // htmlContent holds.
            return null
        }
    }
}
