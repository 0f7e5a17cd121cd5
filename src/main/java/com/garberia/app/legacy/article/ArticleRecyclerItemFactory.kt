/*
 * Turns a DetailedArticle into the ordered list of ArticleRecyclerItem entries an article screen
 * displays, and builds a separate list for a video page. createItemsForArticle walks the article's
 * content elements once and maps each known type string to an item. It adds optional header items
 * before that loop and author and share items after it. For media articles, the first video is
 * handed to a MediaArticleHost callback instead of being listed, and polls are dropped.
 * createItemsForVideoArticle puts the main video first and then its related videos, skipping any
 * with the same itemId.
 */
package com.garberia.app.legacy.article

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import com.garberia.R
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.helper.EmbedHelper
import com.garberia.app.legacy.recycler.ArticleRecyclerItemImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.article.entity.ElementWrapper
import com.garberia.domain.video.entity.Video
import java.util.ArrayList
import java.util.Date

/**
 * Simple factory to create a list of [ArticleRecyclerItem]
 * from a [DetailedArticle] and a configuration defining
 * which optional items (section, melsadex, sharing...)
 * should be added.
 *
 */
object ArticleRecyclerItemFactory : Loggable {

    /**
     * Receives the first video of a media article instead of that video being listed.
     * onMainVideoWithPayloadLoaded gets a full Video and onMainVideoLoadingRequested gets only its
     * id, depending on which wrapper carried the video.
     */
    interface MediaArticleHost {
        fun onMainVideoLoadingRequested(videoId: Long)
        fun onMainVideoWithPayloadLoaded(video: Video?)
    }

    /**
     * Returns an empty list when contents is null or empty, so no header, author or share item is
     * produced then. Otherwise the order is: optional section, title and main image (non-media
     * only), then one item per usable element, then author and share button. Example: a non-media
     * article with sections and Melsadex enabled and contents [paragraphe, poll] gives section,
     * title, main image, poll, paragraph, ad, then author if set and share if enabled.
     */
    fun createItemsForArticle(context: Context,
                              detailedArticle: DetailedArticle,
                              isMediaArticle: Boolean,
                              mediaArticleHost: MediaArticleHost?,
                              isArticleSectionEnabled: Boolean,
                              isMelsadexEnabled: Boolean,
                              isSharingEnabled: Boolean): List<ArticleRecyclerItem> {
        // Counts every paragraphe element, including empty ones, so the ad follows the first
        // paragraphe element even when its text was skipped.
        var paragraphIndex = 0
        // Set by the first video element of either wrapper kind. In media articles it decides
        // which video goes to the host and which ones go into the list.
        var firstVideoFound = false
        // Insertion slot for polls. It stays -1 for media articles, where poll elements are
        // skipped before it is ever used.
        var pollIndex = -1
        val recyclerItems: MutableList<ArticleRecyclerItem> = ArrayList()
        val elements = detailedArticle.contents ?: return recyclerItems
        if (elements.isEmpty()) return recyclerItems
        if (!isMediaArticle) {
            if (isArticleSectionEnabled) {
                recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_SECTION, detailedArticle.section))
            }
            recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_TITLE, detailedArticle.title))
            recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_MAIN_IMAGE, null))
            // The header holds 2 or 3 items here, so polls go right after the main image no matter
            // where they appear in contents.
            pollIndex = recyclerItems.size
        }
        for (wrapper in elements) {
            val type = wrapper.type
            val data = wrapper.data
            // Elements missing a type or data produce nothing and do not advance the paragraph or
            // video state.
            if (type == null || data == null) continue
            // Set by most branches and appended after the when. Branches that add directly to
            // recyclerItems leave it null.
            var item: ArticleRecyclerItemImpl? = null
            when (type) {
                "paragraphe" -> {
                    // Each branch assumes the wrapper subtype that matches its type string. A
                    // mismatched cast throws and aborts building the whole list.
                    val paragraphe = (wrapper as ElementWrapper.StringWrapper).data
                    if (!TextUtils.isEmpty(paragraphe)) {
                        recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_PARAGRAPH, paragraphe))
                    }
                    paragraphIndex++
                    // melsadex in-read goes right after the first paragraph
                    if (paragraphIndex == 1 && !isMediaArticle && isMelsadexEnabled) {
                        recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_MELSADEX_AD, null))
                    }
                }
                "chapo" -> {
                    val intro = (wrapper as ElementWrapper.StringWrapper).data
                    if (!TextUtils.isEmpty(intro)) {
                        recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_CHAPO, intro))
                    }
                    // The date item is added after every chapo element, even one whose text is
                    // empty.
                    val articleDate = Date(detailedArticle.dateInMs)
                    val articleEditDate = Date(detailedArticle.editDateInMs)
                    val formatArticleDate = DateHelper.getFormattedArticleDate(context, articleDate, articleEditDate, R.string.article_date, R.string.article_edit_date)
                    recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_DATE, formatArticleDate))
                }
                "image" -> {
                    // An image is kept when the article has no image file name or when the two
                    // names differ. A null imageDetailData is dropped.
                    val imageDetailData = (wrapper as ElementWrapper.ImageDetailWrapper).data
                    // skip the image already shown as the article's own image
                    if (imageDetailData != null && (detailedArticle.imageFileName == null || detailedArticle.imageFileName != imageDetailData.imageFileName)) {
                        item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_IMAGE, imageDetailData)
                    }
                }
                "video" -> {
                    // In a media article the first video, of whichever wrapper kind, goes to the
                    // host and later ones are listed. With a null host that first video is
                    // dropped.
                    if (wrapper is ElementWrapper.VideoWrapper) {
                        val video = wrapper.data!!
                        if (!isMediaArticle || firstVideoFound) {
                            item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_VIDEO, video)
                        } else {
                            mediaArticleHost?.onMainVideoWithPayloadLoaded(video)
                        }
                        firstVideoFound = true
                    } else if (wrapper is ElementWrapper.LongWrapper) {
                        val videoId = wrapper.data!!
                        if (!isMediaArticle || firstVideoFound) {
                            item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_VIDEO, videoId)
                        } else {
                            mediaArticleHost?.onMainVideoLoadingRequested(videoId)
                        }
                        firstVideoFound = true
                    } else {
                        // A video element with any other wrapper kind is skipped without setting
                        // firstVideoFound.
                        continue
                    }
                }
                "intertitre" -> {
                    wrapper as ElementWrapper.StringWrapper
                    // The text is parsed as HTML, so the item carries the parsed result rather
                    // than the raw string. petit_intertitre does the same.
                    item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_INTERTITRE, Html.fromHtml(wrapper.data))
                }
                "petit_intertitre" -> item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_SMALL_INTERTITRE, Html.fromHtml((wrapper as ElementWrapper.StringWrapper).data))
                "embed" -> {
                    val embedWrapper = wrapper as ElementWrapper.EmbedWrapper
                    val embedData = embedWrapper.data
                    val embedSource = wrapper.source
                    // use helper to get embed type
                    val embedType = EmbedHelper.getEmbedType(embedSource)
                    if (wrapper.type == "embed") {
                        embedType.category = 126
                    } else {
                        embedType.category = 666
                    }
                    // A disabled embed type produces no item. An enabled one becomes either a
                    // button item carrying the Chrome Tabs URL, or an item whose view type is
                    // embedType.category with the processed data and the source. A null Chrome
                    // Tabs URL only logs a warning.
                    if (embedType.isEnabled()) {
                        if (embedType.isDisplayedInChromeTabs()) {
                            val chromeTabsUrl = embedType.getChromeTabsUrl(embedData)
                            if (chromeTabsUrl != null) {
                                item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_EMBED_BUTTON, chromeTabsUrl)
                            } else {
                                Log.w(ArticleRecyclerItemFactory::class.java.simpleName, "Embed should be opened in Chrome Tabs but url is null")
                            }
                        } else {
                            val embedDataProcessed = embedType.applyCustomOperationIfAny(context, embedData)
                            item = ArticleRecyclerItemImpl(embedType.category, embedDataProcessed, embedSource)
                        }
                    }
                }
                "poll" -> if (isMediaArticle) {
                    // on n'affiche pas les articles de type sondage s'il
                    // s'agit d'un article multimedia
                    continue
                } else {
                    // the poll is placed at the top of the article,
                    // right after the header items
                    item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_POLL, (wrapper as ElementWrapper.StringWrapper).data)
                    // Inserting at pollIndex shifts the items after it. With several poll elements
                    // each new one lands before the previous one, so they end up in reverse order.
                    recyclerItems.add(pollIndex, item)
                    // Cleared so the shared append step below does not add the poll a second time.
                    item = null
                }
                "live" -> {
                    val liveData = (wrapper as ElementWrapper.StringWrapper).data
                    // live data may be missing
                    if (liveData == null) {
                        // continue skips the append step, so a null liveData gives no item.
                        continue
                    }
                    item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_LIVE, liveData)
                }
                "encadre" -> {
                    val encadreData = (wrapper as ElementWrapper.EncadreWrapper).data
                    item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_ENCADRE, encadreData)
                }
                "blockquote" -> {
                    val quote = (wrapper as ElementWrapper.StringWrapper).data
                    if (!TextUtils.isEmpty(quote)) {
                        item = ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_BLOCKQUOTE, quote)
                    }
                }
                else -> {
                }
            }
            if (item != null) {
                recyclerItems.add(item)
            }
        }

        // author
        val authorName = detailedArticle.author
        // Author and share items close the list after all content, media articles included.
        if (!TextUtils.isEmpty(authorName)) {
            recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_AUTHOR, authorName))
        }
        if (isSharingEnabled) {
            recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_SHARE_BUTTON, null))
        }
        return recyclerItems
    }

    /**
     * The main video is also added as a TYPE_RELATED_VIDEO item, after the optional information
     * item. For example, main itemId 5 with related itemIds [5, 7] yields the information item (if
     * requested), then 5, then 7.
     */
    fun createItemsForVideoArticle(video: Video,
                                   relatedVideos: List<Video>,
                                   isVideoInformationInList: Boolean): List<ArticleRecyclerItem> {
        val recyclerItems: MutableList<ArticleRecyclerItem> = ArrayList()
        if (isVideoInformationInList) {
            recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_VIDEO_INFORMATION, video))
        }
        recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_RELATED_VIDEO, video))
        for (idx in relatedVideos.indices) {
            val relatedVideo = relatedVideos[idx]
            // Related videos with the same itemId as the main video are skipped, so it is not listed
            // twice.
            if (relatedVideo.itemId != video.itemId) {
                recyclerItems.add(ArticleRecyclerItemImpl(ArticleRecyclerItem.TYPE_RELATED_VIDEO, relatedVideo))
            }
        }
        return recyclerItems
    }
}
