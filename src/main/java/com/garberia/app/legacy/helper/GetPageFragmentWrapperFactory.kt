/*
 * Turns a page's list of Content blocks into the ordered recycler wrappers that show it, appending
 * to a list the caller owns. populateWrappers walks the contents once and picks grid or list
 * handling. List handling may add a page header and content titles, then dispatches on the content
 * template to a handler, which in turn dispatches on each element's type and each item's typeCode.
 * Several handlers drop items whose typeCode is Item.AD, add linked-item wrappers after items for
 * some templates, and read display switches from the shared configProvider. Ads and in-feeds go
 * through injectAdsAndInFeedsWrappersIfAny, which asks the ListAdsAndInFeedsComponent to build
 * their wrappers.
 */
package com.garberia.app.legacy.helper

import android.app.Activity
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.garberia.R
import com.garberia.app.legacy.api.model.page.ReplayWithTitle
import com.garberia.app.legacy.api.model.page.SliderWithTitle
import com.garberia.app.legacy.api.model.show.ShowImpl
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.recycler.ListAdsAndInFeedsComponent
import com.garberia.app.legacy.recycler.wrapper.ArticleBigImageWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleDefaultWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleEventWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleLinkedItemWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleNewsFeedWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleQuoteWrapper
import com.garberia.app.legacy.recycler.wrapper.ArticleSimpleWrapper
import com.garberia.app.legacy.recycler.wrapper.LiveVideoRedirectorWrapper
import com.garberia.app.legacy.recycler.wrapper.PageHeaderWrapper
import com.garberia.app.legacy.recycler.wrapper.PollWrapper
import com.garberia.app.legacy.recycler.wrapper.ReplayItemWrapper
import com.garberia.app.legacy.recycler.wrapper.ReplayWrapper
import com.garberia.app.legacy.recycler.wrapper.SliderItemWrapper
import com.garberia.app.legacy.recycler.wrapper.SliderShowItemWrapper
import com.garberia.app.legacy.recycler.wrapper.SliderWrapper
import com.garberia.app.legacy.recycler.wrapper.TitleWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.ad.entity.Ad
import com.garberia.domain.ad.entity.AdContent
import com.garberia.domain.page.entity.Content
import com.garberia.domain.page.entity.Element
import com.garberia.domain.page.entity.Item
import com.garberia.domain.page.entity.LinkedItem
import com.garberia.domain.programs.Program
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.recommendation.InFeedContent
import java.util.Locale
import kotlin.jvm.JvmOverloads

/**
 * As a Kotlin object this is a single shared instance, so blockIndex and configProvider are the
 * same for every caller. Its properties are initialised when the object is first accessed.
 */
object GetPageFragmentWrapperFactory : Loggable {

    private val enableLogs = false

    /**
     * Counts the contents handled in list mode during the current populateWrappers call. It is
     * only compared with 0, to place the page header. Grid mode never advances it.
     */
    private var blockIndex = 0
    /**
     * Read from AbsApplication.appInstance when the object is first used, so the application
     * instance must already exist at that point.
     */
    private val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    /**
     * Wraps each show as a slider item, in input order, inside one SliderWrapper built without a
     * title argument. An empty list still yields a slider, with no items.
     */
    fun getHomeTopSliderWrapper(data: List<ShowImpl>): SliderWrapper {
        val items = data.map {
            SliderShowItemWrapper(it)
        }

        return SliderWrapper(SliderWithTitle(items = items))
    }

    @JvmOverloads
    fun populateWrappers(
        activity: Activity,
        outWrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        contents: List<Content>?,
        currentProgram: Program? = null,
        autoLoadAds: Boolean = false,
        defaultAdWidth: Int,
        useBigImage: Boolean,
        isGridMode: Boolean,
        pageHeader: String?
    ) {

        // Reset index
        blockIndex = 0

        // A null contents list adds nothing, not even the page header.
        contents?.forEach {
            // In grid mode no page header and no content titles are added, and blockIndex stays 0.
            if (isGridMode) {
                handleContentGrid(activity, it, outWrappers, listAdsAndInFeedsComponent, autoLoadAds, defaultAdWidth)
            } else {
                // In list mode the header is added once per page, before the first content.
                if (blockIndex == 0) {
                    // Runs only while blockIndex is still 0, which is before the first content. A
                    // null pageHeader adds nothing.
                    pageHeader?.let { outWrappers.add(PageHeaderWrapper(it)) }
                }

                // Do not display title of the content if slider template
                val isTemplateSlider = it.getIntTemplate() == 7
                // If elements is null or empty, the left side is null and the comparison is false,
                // so the title is still allowed.
                val isFirstAndTypeReplay = it.elements?.firstOrNull()?.getIntType() == Element.REPLAY

                // A title is added only when the config switch is on, the template is not 7, and
                // the first element is not a replay. It always precedes the content's own
                // wrappers.
                if (configProvider.isContentTitleEnabled(activity)
                    && !isTemplateSlider
                    && !isFirstAndTypeReplay) {
                    addContentTitleIfAny(it, outWrappers)
                }
                handleContentAsList(it, outWrappers, activity, listAdsAndInFeedsComponent, currentProgram,
                        autoLoadAds, useBigImage, defaultAdWidth)

                // Advanced only after the content's wrappers are added, so the header check above
                // succeeds for the first content alone.
                blockIndex++
            }
        }
    }

    /**
     * Adds nothing for a null or empty title.
     */
    private fun addContentTitleIfAny(content: Content, wrappers: MutableList<AbsWrapper<*>>) {
        content.title?.let {
            if (it.isNotEmpty()) wrappers.add(TitleWrapper(it))
        }
    }

    private fun handleContentGrid(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        defaultAdWidth: Int
    ) {
        val contentTemplate = content.getIntTemplate()
        // Only in-feed templates are treated as ads in grid mode. Every other template, Content.AD
        // included, goes to handleImageContent with grid-capable wrappers, and that handler drops
        // items whose typeCode is Item.AD.
        when (contentTemplate) {
            Content.IN_FEED -> {
                // Without a component, in-feed contents add nothing.
                listAdsAndInFeedsComponent?.let {
                    handleAdAndInFeedContent(activity, content, wrappers, it, autoLoadAds, defaultAdWidth)
                }
            }
            else -> handleImageContent(activity, content, wrappers, true)
        }
    }

    private fun handleContentAsList(
        content: Content,
        outWrappers: MutableList<AbsWrapper<*>>,
        activity: Activity,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        currentProgram: Program?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        defaultAdWidth: Int
    ) {

        val contentTemplate = content.getIntTemplate()
        // In list mode every handler is given false for grid capability. Templates not listed
        // here, and templates with no case, fall back to the default element handling.
        when (contentTemplate) {
            Content.DEFAULT -> handleDefaultContent(activity, content, outWrappers, listAdsAndInFeedsComponent,
                    autoLoadAds, useBigImage, false, defaultAdWidth)
            Content.PAIR -> handlePairContent(activity, content, outWrappers, listAdsAndInFeedsComponent,
                    autoLoadAds, useBigImage, false, defaultAdWidth)
            Content.NEWS_FEED -> handleNewsFeedContent(activity, content, outWrappers, useBigImage, false)
            Content.EVENT,
            Content.SUPER_EVENT -> handleEventContent(activity, content, outWrappers, listAdsAndInFeedsComponent,
                    autoLoadAds, useBigImage, false, defaultAdWidth)
            Content.SIMPLE -> handleSimpleContent(activity, content, outWrappers, listAdsAndInFeedsComponent,
                    autoLoadAds, useBigImage, false, defaultAdWidth)
            Content.QUOTE -> handleQuoteContent(activity, content, outWrappers, useBigImage, false)
            Content.SLIDER -> handleSliderContent(content, outWrappers)
            Content.IMAGE -> handleImageContent(activity, content, outWrappers, false)
            // Ad and in-feed contents add nothing when no component is given.
            Content.AD, Content.IN_FEED -> {
                listAdsAndInFeedsComponent?.let {
                    handleAdAndInFeedContent(activity, content, outWrappers, it, autoLoadAds, defaultAdWidth)
                }
            }
            // Inserts at the front of the whole list, ahead of the page header and of wrappers
            // added for earlier contents. Nothing is added when there is no current program. A
            // title added for this content stays where it is.
            Content.LIVE_VIDEO -> if (currentProgram != null) {
                outWrappers.add(0, LiveVideoRedirectorWrapper(currentProgram))
            }
            else -> handleUnknownContent(activity, content, outWrappers, listAdsAndInFeedsComponent, autoLoadAds,
                    useBigImage, false, defaultAdWidth)
        }
    }

    /**
     * Article and live-article items are all drawn with the default article wrapper, whatever
     * useBigImage says. Other element types go through the shared element handling without an ads
     * component.
     */
    private fun handlePairContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean,
        defaultAdWidth: Int
    ) {
        content.elements?.forEach {
            // An element counts only if it has at least one item and a known type. The same filter
            // repeats in every handler below.
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                if (it.items != null && (it.getIntType() == Element.ARTICLE || it.getIntType() == Element.LIVE_ARTICLE)) {
                    it.items!!.forEach { item ->
                        val isAdOrInFeed = item.typeCode == Item.AD
                                || item.typeCode == Item.IN_FEED
                        // Ad and in-feed items are injected only when a component is given, and
                        // their in-feeds are never drawn with a big image; otherwise they add
                        // nothing.
                        if (isAdOrInFeed) {
                            if (listAdsAndInFeedsComponent != null) {
                                // The item is passed here, so injection yields a wrapper if the
                                // item is an AdContent or InFeedContent.
                                injectAdsAndInFeedsWrappersIfAny(activity, item, wrappers, listAdsAndInFeedsComponent,
                                        autoLoadAds, defaultAdWidth, false)
                            }
                        } else {
                            wrappers.add(ArticleDefaultWrapper(item))
                        }
                    }
                } else {
                    // No ads component or ad settings are passed here, so ad and in-feed items
                    // inside these elements add no wrapper. Their linked items may still be added.
                    addContentIndependentItemWrappers(activity, content, wrappers, it,
                        useBigImage = useBigImage, isGrid = isGridCapableWrapper)
                }
            }
        }
    }

    /**
     * Article and live-article elements become news-feed entries; other element types use the
     * shared element handling without ads.
     */
    private fun handleNewsFeedContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean
    ) {
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                when (it.getIntType()) {
                    Element.ARTICLE, Element.LIVE_ARTICLE -> {
                        handleNewsFeedContentOfTypeArticle(activity, it, wrappers)
                    }
                    else -> addContentIndependentItemWrappers(activity, content, wrappers, it,
                        useBigImage = useBigImage, isGrid = isGridCapableWrapper)
                }
            }
        }
    }

    private fun handleNewsFeedContentOfTypeArticle(
        activity: Activity,
        element: Element,
        wrappers: MutableList<AbsWrapper<*>>
    ) {
        if (element.items?.isNotEmpty() == true && element.getIntType() != Element.UNKNOWN) {
            val list = ArrayList<Item>()

            // Ad items (Item.AD) are dropped here; in-feed items (Item.IN_FEED) are kept and drawn as news feed
            // entries.
            element.items!!.forEach { item ->
                if (item.typeCode != Item.AD) {
                    list += item
                }
            }

            // Only the tags are lower-cased, using the default locale. The resource string is used
            // as it stands, so the match is a case-sensitive substring test against the
            // lower-cased tags.
            list.forEach {
                // Search by special tag to discriminate alerts
                val tags = it.tags
                if (!TextUtils.isEmpty(tags) && tags!!.toLowerCase(Locale.getDefault())
                        .contains(activity.resources.getString(R.string.article_news_feed_alert))) {
                    // Matching items get 2 as the wrapper's second argument; all others get 0.
                    wrappers.add(ArticleNewsFeedWrapper(it, 2))
                } else {
                    wrappers.add(ArticleNewsFeedWrapper(it, 0))
                }
            }
        }
    }

    /**
     * Dispatches each qualifying element on its type. Article and video elements have their own
     * helpers; opinion elements become polls; the rest use the shared element handling with the
     * full ad settings.
     */
    @WorkerThread
    private fun handleEventContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean,
        defaultAdWidth: Int
    ) {
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                when (it.getIntType()) {
                    Element.ARTICLE, Element.LIVE_ARTICLE -> {
                        handleEventContentOfTypeArticle(activity, it, wrappers)
                    }
                    Element.VIDEO -> {
                        handleEventContentOfTypeVideo(activity, it, wrappers, isGridCapableWrapper)
                    }
                    // Each non-ad item becomes a poll wrapper, followed at once by its own linked
                    // items when the content template allows them.
                    Element.OPINION -> {
                        val list = ArrayList<Item>()

                        it.items!!.forEach { item ->
                            if (item.typeCode != Item.AD) {
                                list += item
                            }
                        }

                        list.forEach { item ->
                            wrappers.add(PollWrapper(item))

                            addLinkedItemWrappers(content.getIntTemplate(), item.linkedItems, wrappers)
                        }
                    }
                    else -> addContentIndependentItemWrappers(activity, content, wrappers, it, listAdsAndInFeedsComponent,
                            autoLoadAds, useBigImage, isGridCapableWrapper, defaultAdWidth)
                }
            }
        }
    }

    private fun handleEventContentOfTypeArticle(
        activity: Activity,
        element: Element,
        wrappers: MutableList<AbsWrapper<*>>
    ) {
        if (element.items?.isNotEmpty() == true && element.getIntType() != Element.UNKNOWN) {

            val list = element.items!!
            // Config switches take precedence in this order: the default wrapper first, then the
            // big-image wrapper, then the event wrapper.
            val useDefault = configProvider.useDefaultForDynamicHomeArticleEvent(activity)
            val useBigImage = configProvider.useBigImageForDynamicHomeArticleEvent(activity)

            val count = list.size
            // The do-while raises index before use, so list[index - 1] walks 0 to count - 1. With
            // count 2, index 1 reads list[0] and index 2 reads list[1], and the loop ends because
            // 2 < 2 is false. The guard keeps an empty list from reading list[0].
            if (count - 1 >= 0) {
                var index = 0
                do {
                    index++

                    when {
                        useDefault -> wrappers.add(ArticleDefaultWrapper(list[index - 1]))
                        useBigImage -> {
                            wrappers.add(ArticleBigImageWrapper(list[index - 1], false, configProvider.useImageRoundedCornerForImageArticles(activity)))
                        }
                        else -> wrappers.add(ArticleEventWrapper(list[index - 1]))
                    }

                    // The literal 3 always passes the template check in addLinkedItemWrappers, so
                    // every item here is followed by its linked items, whatever the content's real
                    // template is.
                    addLinkedItemWrappers(3, list[index - 1].linkedItems, wrappers)
                } while (index < count)
            }
        }
    }

    private fun handleEventContentOfTypeVideo(
        activity: Activity,
        element: Element,
        wrappers: MutableList<AbsWrapper<*>>,
        isGridCapableWrapper: Boolean
    ) {
        if (element.items?.isNotEmpty() == true && element.getIntType() != Element.UNKNOWN) {
            val list = element.items!!
            val useRoundCorner = configProvider.useImageRoundedCornerForImageArticles(activity)
            // Uses the general big-image switch, not the caller's useBigImage flag, which this
            // helper does not receive.
            val useBigImage = configProvider.useBigImage(activity)

            val count = list.size
            if (count - 1 >= 0) {
                var index = 0
                do {
                    index++

                    if (useBigImage) {
                        // Grid capability is passed through, but from handleContentAsList it is
                        // always false.
                        wrappers.add(ArticleBigImageWrapper(list[index - 1], isGridCapableWrapper, useRoundCorner))
                    } else {
                        wrappers.add(ArticleEventWrapper(list[index - 1]))
                    }

                    addLinkedItemWrappers(3, list[index - 1].linkedItems, wrappers)
                } while (index < count)
            }
        }
    }

    private fun handleSimpleContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean,
        defaultAdWidth: Int
    ) {
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                when (it.getIntType()) {
                    Element.ARTICLE, Element.LIVE_ARTICLE -> {
                        // No typeCode filtering here: ad items also become simple article
                        // wrappers, and no linked items are added.
                        it.items!!.forEach { item ->
                            wrappers.add(ArticleSimpleWrapper(item))
                        }
                    }
                    else -> addContentIndependentItemWrappers(activity, content, wrappers, it, listAdsAndInFeedsComponent,
                            autoLoadAds, useBigImage, isGridCapableWrapper, defaultAdWidth)
                }
            }
        }
    }

    private fun handleQuoteContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean
    ) {
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                when (it.getIntType()) {
                    Element.ARTICLE, Element.LIVE_ARTICLE -> {
                        val list = ArrayList<Item>()

                        it.items!!.forEach { item ->
                            if (item.typeCode != Item.AD) {
                                list += item
                            }
                        }

                        list.forEach { item ->
                            val useRoundCorner = configProvider.useImageRoundedCornerForImageArticles(activity)
                            if (useRoundCorner) {
                                wrappers.add(ArticleBigImageWrapper(item, isGridCapableWrapper, true))
                            } else if (!useRoundCorner) {
                                wrappers.add(ArticleQuoteWrapper(item))
                            }
                        }
                    }
                    else -> addContentIndependentItemWrappers(activity, content, wrappers, it,
                        useBigImage = useBigImage,
                        isGrid = isGridCapableWrapper)
                }
            }
        }
    }

    private fun handleSliderContent(content: Content, wrappers: MutableList<AbsWrapper<*>>) {
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                val items = ArrayList<SliderItemWrapper>()
                it.items!!.forEach { item ->
                    items += SliderItemWrapper(item)
                }

                // Produces one slider per qualifying element, each titled with the content title,
                // so a content with two qualifying elements yields two sliders with the same
                // title. Items are not filtered by typeCode.
                val sliderFromSimpleBlock = SliderWrapper(SliderWithTitle(items = items, title = content.title))
                wrappers.add(sliderFromSimpleBlock)
            }
        }
    }

    private fun handleDefaultContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean,
        defaultAdWidth: Int
    ) {
        // Every qualifying element uses the shared element handling, with all ad settings passed
        // on.
        content.elements?.forEach {
            if (it.items?.isNotEmpty() == true && it.getIntType() != Element.UNKNOWN) {
                addContentIndependentItemWrappers(activity, content, wrappers, it, listAdsAndInFeedsComponent, autoLoadAds,
                    useBigImage, isGridCapableWrapper, defaultAdWidth)
            }
        }
    }

    private fun handleUnknownContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent?,
        autoLoadAds: Boolean,
        useBigImage: Boolean,
        isGridCapableWrapper: Boolean,
        defaultAdWidth: Int
    ) {
        // Unknown templates are drawn exactly as default content.
        handleDefaultContent(activity, content, wrappers, listAdsAndInFeedsComponent, autoLoadAds, useBigImage,
            isGridCapableWrapper, defaultAdWidth)
    }

    private fun addLinkedItemWrappers(
        contentType: Int,
        linkedItems: List<LinkedItem>?,
        wrappers: MutableList<AbsWrapper<*>>
    ) {
        // Linked items are added only for content types 3 and 0; any other value, or a null list,
        // adds nothing. Callers pass either the content template or the literal 3.
        if (contentType == 3 || contentType == 0) {
            linkedItems?.forEach {
                wrappers.add(ArticleLinkedItemWrapper(it))
            }
        }
    }

    /**
     * Shared element handling, dispatched on the element type and then, in the fallback branch, on
     * each item's typeCode. The ad parameters default to null for callers that do not handle ads.
     * The fallback branch dereferences them only after checking that the component is not null,
     * and every caller that passes a component also passes autoLoadAds and defaultAdWidth.
     */
    @WorkerThread
    private fun addContentIndependentItemWrappers(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        element: Element,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent? = null,
        autoLoadAds: Boolean? = null,
        useBigImage: Boolean,
        isGrid: Boolean,
        defaultAdWidth: Int? = null
    ) {
        if (element.items?.isNotEmpty() == true && element.getIntType() != Element.UNKNOWN) {
            // Read once per element and used both for article styling and as the big-image choice
            // for in-feeds injected below.
            val useRoundCorner = configProvider.useImageRoundedCornerForImageArticles(activity)
            when (element.getIntType()) {
                Element.OPINION -> {

                    val list = ArrayList<Item>()

                    element.items!!.forEach { item ->
                        if (item.typeCode != Item.AD) {
                            list += item
                        }
                    }

                    list.forEach { item ->
                        wrappers.add(PollWrapper(item))

                        addLinkedItemWrappers(content.getIntTemplate(), item.linkedItems, wrappers)
                    }
                }
                // All non-ad items go into one replay block titled with the content title. Their
                // linked items are then added after the whole block, not after each item.
                Element.REPLAY -> {

                    val list = ArrayList<Item>()
                    var replayTitle: String? = null

                    element.items!!.forEach { item ->
                        if (item.typeCode != Item.AD) {
                            list += item
                        }
                    }

                    val items = ArrayList<ReplayItemWrapper>()
                    list.forEach { item ->
                        items += ReplayItemWrapper(item)
                    }

                    replayTitle = content.title
                    val replayFromSimpleBlock = ReplayWrapper(ReplayWithTitle(items, replayTitle))
                    wrappers.add(replayFromSimpleBlock)

                    list.forEach { item ->
                        addLinkedItemWrappers(content.getIntTemplate(), item.linkedItems, wrappers)
                    }
                }
                Element.VIDEO -> {
                    // Video items are not filtered by typeCode, and each one is followed at once
                    // by its linked items.
                    element.items!!.forEach { item ->
                        wrappers.add(if (useBigImage) ArticleBigImageWrapper(item, isGrid, useRoundCorner) else ArticleDefaultWrapper(item))

                        addLinkedItemWrappers(content.getIntTemplate(), item.linkedItems, wrappers)
                    }
                }
                else -> {
                    element.items!!.forEach { item ->
                        when (item.typeCode) {
                            Item.AD, Item.IN_FEED -> {
                                // Ads and in-feeds are never injected when isGrid is true or no
                                // component is given. In that case the item adds no wrapper, but
                                // its linked items below are still added.
                                if (!isGrid && listAdsAndInFeedsComponent != null) {
                                    injectAdsAndInFeedsWrappersIfAny(
                                        activity,
                                        item,
                                        wrappers,
                                        listAdsAndInFeedsComponent,
                                        autoLoadAds!!,
                                        defaultAdWidth!!,
                                        useRoundCorner
                                    )
                                }
                            }
                            // typeCode 104 marks an item drawn as a poll, whatever the element type.
                            104 -> {
                                wrappers.add(PollWrapper(item))
                            }
                            else -> {
                                if (useRoundCorner) {
                                    wrappers.add(ArticleBigImageWrapper(item, isGrid, true))
                                } else {
                                    wrappers.add(ArticleDefaultWrapper(item))
                                }
                            }
                        }

                        // Runs for every item, including ad and in-feed items that produced no
                        // wrapper.
                        addLinkedItemWrappers(content.getIntTemplate(), item.linkedItems, wrappers)
                    }
                }
            }
        }
    }

    /**
     * Used for every non-in-feed template in grid mode, and for image templates in list mode. This
     * handler never adds linked items, and it drops items whose typeCode is Item.AD in every
     * branch.
     */
    private fun handleImageContent(activity: Activity, content: Content, wrappers: MutableList<AbsWrapper<*>>, isGridCapableWrapper: Boolean) {
        content.elements?.forEach { element ->
            if (element.items?.isNotEmpty() == true && element.getIntType() != Element.UNKNOWN) {
                when (element.getIntType()) {
                    Element.OPINION -> {

                        val list = ArrayList<Item>()

                        element.items!!.forEach { item ->
                            if (item.typeCode != Item.AD) {
                                list += item
                            }
                        }

                        // Polls here get true as the second argument, unlike the polls built by
                        // the other handlers.
                        list.forEach { item ->
                            wrappers.add(PollWrapper(item, true))
                        }
                    }
                    Element.REPLAY -> {

                        val list = ArrayList<Item>()
                        var replayTitle: String? = null

                        element.items!!.forEach { item ->
                            if (item.typeCode != Item.AD) {
                                list += item
                            }
                        }

                        val items = ArrayList<ReplayItemWrapper>()
                        list.forEach { item ->
                            items += ReplayItemWrapper(item)
                        }

                        // Same replay block as in the shared element handling, but no linked items
                        // follow it.
                        replayTitle = content.title
                        val replayFromSimpleBlock = ReplayWrapper(ReplayWithTitle(items, replayTitle))
                        wrappers.add(replayFromSimpleBlock)
                    }
                    else -> {
                        val list = ArrayList<Item>()

                        element.items!!.forEach { item ->
                            if (item.typeCode != Item.AD) {
                                list += item
                            }
                        }

                        // The rounded-corner switch is read again for each item.
                        list.forEach { item ->
                            wrappers.add(ArticleBigImageWrapper(item, isGridCapableWrapper, configProvider.useImageRoundedCornerForImageArticles(activity)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the whole Content, not an item, so a wrapper results only if the content is itself an
     * AdContent or an InFeedContent. The big-image choice for in-feeds falls back to the config
     * switch.
     */
    private fun handleAdAndInFeedContent(
        activity: Activity,
        content: Content,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent,
        autoLoadAds: Boolean,
        defaultAdWidth: Int
    ) {
        injectAdsAndInFeedsWrappersIfAny(activity, content, wrappers, listAdsAndInFeedsComponent, autoLoadAds,
            defaultAdWidth)
    }

    /**
     * Accepts Item or Content. When isBigImage is null, the in-feed big-image choice comes from
     * the dynamic-home event switch.
     */
    private fun injectAdsAndInFeedsWrappersIfAny(
        activity: Activity,
        item: Any,
        wrappers: MutableList<AbsWrapper<*>>,
        listAdsAndInFeedsComponent: ListAdsAndInFeedsComponent,
        autoLoadAds: Boolean,
        defaultAdWidth: Int,
        isBigImage: Boolean? = null
    ) {
        // Whether in-feeds are displayed with a big image
        val useBigImage = isBigImage ?: configProvider.useBigImageForDynamicHomeArticleEvent(activity)

        // At most one of these is set, because the branches below are exclusive: an object that is
        // both an AdContent and an InFeedContent yields only its ad. An object that is neither
        // adds nothing.
        var ad: Ad? = null
        var inFeed: InFeed? = null
        // Extract the ad or the in-feed carried by the item
        if (item is AdContent) {
            ad = item.ad
        } else if (item is InFeedContent) {
            inFeed = item.inFeed
        }

        // Then display the ad and / or the in-feed, if any
        listAdsAndInFeedsComponent.run {
            if (ad != null) {
                // The component may return null, and then nothing is added for the ad.
                val adWrapper = createWrapperFromAd(ad, activity, autoLoadAds, defaultAdWidth)
                adWrapper?.let { wrappers.add(it) }
            }

            if (inFeed != null) {
                // As with ads, a null wrapper from the component adds nothing.
                val inFeedWrapper = createWrapperFromInFeed(inFeed, autoLoadAds, useBigImage)
                if (inFeedWrapper != null) {
                    wrappers.add(inFeedWrapper)
                }
            }
        }
    }
}
