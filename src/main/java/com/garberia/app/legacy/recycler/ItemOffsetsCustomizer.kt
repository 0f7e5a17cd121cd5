/*
 * Sets the item offsets (outRect spacing) around a RecyclerView cell, based on the wrapper type of
 * its item. applyOffsets picks one helper per type, and each helper writes only some of the rect's
 * sides with dimension resources in pixels. Podcast program cells get grid spacing from
 * addPaddingFromColumnNumber, which uses the same column counts as WrapperTypesHelper: two on
 * phones, four in landscape and three otherwise.
 */
package com.garberia.app.legacy.recycler

import android.graphics.Rect
import android.view.View
import com.garberia.R
import com.garberia.app.legacy.helper.DimensionHelper
import com.garberia.app.legacy.helper.ScreenTypeHelper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.utils.Loggable

object ItemOffsetsCustomizer : Loggable {

    private const val ONE_COLUMN = 1
    private const val TWO_COLUMNS = 2
    private const val THREE_COLUMNS = 3
    private const val FOUR_COLUMNS = 4

    /**
     * Wrapper types not listed below leave outRect as it came in. Only the sides that a helper
     * sets are changed.
     */
    fun applyOffsets(outRect: Rect, wrapperType: Int, view: View, position: Int) {

        when (wrapperType) {

            AbsWrapper.WrapperType.TITLE -> addTitleTopBigDivider(outRect, view)

            AbsWrapper.WrapperType.ARTICLE_DEFAULT,
            AbsWrapper.WrapperType.ARTICLE_SIMPLE,
            AbsWrapper.WrapperType.IN_FEED_DEFAULT -> addBottomDefaultDivider(outRect, view)

            AbsWrapper.WrapperType.ARTICLE_QUOTE -> addQuoteDivider(outRect, view)

            AbsWrapper.WrapperType.POLL -> addTopAndBottomDefaultDivider(outRect, view)

            AbsWrapper.WrapperType.LIVE_AUDIO -> addLiveAudioDivider(outRect, view)

            AbsWrapper.WrapperType.PAGE_HEADER -> addPageHeaderPadding(outRect, view)

            // The column counts here must stay in step with the HALF, QUARTER and THIRD span sizes
            // that WrapperTypesHelper gives PODCAST_PROGRAM. If they differ, the offsets no longer
            // match the real grid columns.
            AbsWrapper.WrapperType.PODCAST_PROGRAM -> {
                val context = view.context
                when {
                    ScreenTypeHelper.isSmartPhone(context) -> addPaddingFromColumnNumber(outRect, view, position, TWO_COLUMNS)
                    ScreenTypeHelper.isLandscape(context) -> addPaddingFromColumnNumber(outRect, view, position, FOUR_COLUMNS)
                    else -> addPaddingFromColumnNumber(outRect, view, position, THREE_COLUMNS)
                }
            }

            AbsWrapper.WrapperType.ARTICLE_NEWS_FEED_ALERT,
            AbsWrapper.WrapperType.ARTICLE_NEWS_FEED_BREVE,
            AbsWrapper.WrapperType.ARTICLE_NEWS_FEED -> addNewsFeedPadding(outRect, view)

            AbsWrapper.WrapperType.PODCAST_ITEM,
            AbsWrapper.WrapperType.PODCAST_CHANNEL -> addPodcastCellsDivider(outRect, view, position)
        }
    }

    private fun addQuoteDivider(outRect: Rect, view: View) {
        val context = view.context
        outRect.bottom = DimensionHelper.getDimensionPixelSize(context, R.dimen.article_quote_divider_height)
    }

    private fun addPodcastCellsDivider(outRect: Rect, view: View, position: Int) {
        val context = view.context
        val padding = DimensionHelper.getDimensionPixelSize(context, R.dimen.podcast_cells_left_right_divider)
        val margin = DimensionHelper.getDimensionPixelSize(context, R.dimen.podcast_cells_bottom_divider)
        outRect.left = padding
        outRect.right = padding
        outRect.bottom = margin
        // Only the first cell gets a top margin. Later cells are spaced by the bottom margin of
        // the cell above them.
        if (position == 0) {
            outRect.top = margin
        }
    }

    private fun addTopAndBottomDefaultDivider(outRect: Rect, view: View) {
        val context = view.context
        outRect.top = DimensionHelper.getDimensionPixelSize(context, R.dimen.article_default_divider_height)
        // Top and bottom are the same divider height.
        outRect.bottom = outRect.top
    }

    private fun addBottomDefaultDivider(outRect: Rect, view: View) {
        val context = view.context
        outRect.bottom = DimensionHelper.getDimensionPixelSize(context, R.dimen.article_default_divider_height)
    }

    private fun addLiveAudioDivider(outRect: Rect, view: View) {
        val context = view.context
        outRect.bottom = DimensionHelper.getDimensionPixelSize(context, R.dimen.live_player_divider_height)
    }

    private fun addTitleTopBigDivider(outRect: Rect, view: View) {
        val context = view.context
        outRect.top = DimensionHelper.getDimensionPixelSize(context, R.dimen.article_big_divider_height)
    }

    private fun addPageHeaderPadding(outRect: Rect, view: View) {
        val context = view.context
        val defaultSpacing = DimensionHelper.getDimensionPixelSize(context, R.dimen.item_default_spacing)
        val bottomSpacing = DimensionHelper.getDimensionPixelSize(context, R.dimen.page_header_padding_bottom)
        outRect.left = defaultSpacing
        outRect.top = defaultSpacing
        outRect.bottom = bottomSpacing
    }

    private fun addNewsFeedPadding(outRect: Rect, view: View) {
        val context = view.context
        val padding = DimensionHelper.getDimensionPixelSize(context, R.dimen.item_default_spacing)
        outRect.left = padding
        outRect.right = padding
        outRect.bottom = padding
    }

    /****************************************************************************************/
    /*********************************** util / private function ****************************/
    /****************************************************************************************/

    private fun addPaddingFromColumnNumber(outRect: Rect, view: View, position: Int, columnNb: Int) {

        // Adjacent cells add their offsets together, so each shared edge is split between its two
        // neighbours. Outer edges keep the full padding.
        val context = view.context
        val padding = DimensionHelper.getDimensionPixelSize(context, R.dimen.item_grid_default_spacing)
        var left = padding
        var top = padding
        var right = padding
        // Bottom is always half the padding. The top of every row except the first is also halved,
        // so the gap between two rows adds up to one full padding.
        val bottom = padding / 2

        // With one column, only position 0 keeps the full top padding.
        when (columnNb) {
            1 -> {
                if (position > 0) {
                    top /= 2
                }
            }
            else -> {
                when {
                    // Positions 0 to columnNb - 1 form the first row and keep the full top. For
                    // example, with 3 columns, position 3 is the first cell to have its top
                    // halved.
                    position > columnNb - 1 -> top /= 2
                }

                when {
                    // The column is position % columnNb, so position 0 is treated as the first
                    // column.
                    position % columnNb == 0 ->
                        // first column
                        right /= columnNb
                    position % columnNb == columnNb - 1 ->
                        // last column
                        left /= columnNb
                    else -> {
                        // middle column, same spacing on both sides
                        left = (padding * ((columnNb + 1).toDouble() / columnNb / 2)).toInt()
                        right = left
                    }
                }
            }
        }

        // Every side is assigned, so any value already in outRect is overwritten.
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
    }
}
