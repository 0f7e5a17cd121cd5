/*
 * Inserts recommendation widgets, ad placeholders and a live-video entry into lists of API items
 * or page contents. prepare stores the ad and recommendation settings and the brand URL in this
 * singleton's state, and injectItems and injectContents read that state, so prepare must run
 * first. Recommendations are inserted before ads, and their positions go into a list that the ad
 * step reads to move ads past them. For item lists loaded in pages, previousItemsCount turns each
 * configured afterPosition into an index within the current batch.
 */
package com.garberia.app.legacy.api.repo

import android.util.Log

import com.garberia.app.legacy.api.model.ad.AdArticleImpl
import com.garberia.app.legacy.api.model.ad.AdContentImpl
import com.garberia.app.legacy.api.model.ad.AdImpl
import com.garberia.app.legacy.api.model.ad.AdVideoImpl
import com.garberia.app.legacy.api.model.page.ContentImpl
import com.garberia.app.legacy.api.model.page.LiveVideoContentImpl
import com.garberia.app.legacy.api.model.page.PageImpl
import com.garberia.app.legacy.api.model.recommendation.InFeedArticleImpl
import com.garberia.app.legacy.api.model.recommendation.InFeedContentImpl
import com.garberia.app.legacy.api.model.recommendation.InFeedImpl
import com.garberia.app.legacy.api.model.recommendation.InFeedVideoImpl
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.ad.entity.SmartAdData
import com.garberia.domain.article.entity.Article
import com.garberia.domain.page.entity.Content
import com.garberia.domain.page.entity.Page
import com.garberia.domain.recommendation.OutbrainData
import com.garberia.domain.remoteconf.entity.NimApiItem
import com.garberia.domain.video.entity.Video

import kotlin.reflect.KClass

object NonApiObjectsInjector : Loggable {

  /**
   * Shared state for every later injection call; null settings turn off the matching injection.
   */
  private var sasData: SmartAdData? = null
  private var outbrainData: OutbrainData? = null
  private var brandWebUrl: String? = null

  fun prepare(
    sasData: SmartAdData?,
    outbrainData: OutbrainData?,
    brandUrl: String?
  ) {
    this.sasData = sasData
    this.outbrainData = outbrainData

    // A null brandUrl keeps the earlier URL, while null ad or recommendation settings replace the
    // stored ones.
    if (brandUrl != null) {
      this.brandWebUrl = brandUrl
    }
  }

  fun injectItems(
    outList: MutableList<NimApiItem>,
    itemType: KClass<*>,
    enableRecommendations: Boolean,
    adTarget: String?,
    receivedItemCount: Int
  ) {
    // Filled by the recommendation step and read by the ad step.
    val addedInFeedPositions = mutableListOf<Int>()
    if (enableRecommendations && outbrainData != null) {
      injectInFeedItems(
        outList,
        itemType,
        addedInFeedPositions,
        receivedItemCount
      )
    }
    if (adTarget != null && sasData != null) {
      injectAdItems(
        outList,
        itemType,
        adTarget,
        addedInFeedPositions,
        receivedItemCount
      )
    }
  }

  fun injectContents(
    page: Page,
    enableRecommendations: Boolean,
    adTarget: String?,
    isHomePage: Boolean,
    injectVideoLive: Boolean
  ) {
    // Pages without contents are left unchanged.
    val contents = page.contents ?: return

    val addedInFeedPositions = mutableListOf<Int>()

    val outContent = contents.toMutableList()

    if (enableRecommendations && outbrainData != null) {
      injectInFeedContents(outContent, addedInFeedPositions)
    }
    if (adTarget != null && sasData != null) {
      injectAdContents(outContent, adTarget, isHomePage, addedInFeedPositions)
    }
    // Runs last, so the index-0 entry does not shift any recommendation or ad position.
    if (injectVideoLive) {
      injectLiveVideoItem(outContent)
    }

    (page as PageImpl).contents = outContent.toList() as List<ContentImpl>
  }

  private fun injectInFeedItems(
    fetchedItems: MutableList<NimApiItem>,
    type: KClass<*>,
    addedInFeedPositions: MutableList<Int>,
    previousItemsCount: Int
  ) {
    outbrainData?.apply {
      try {
        if (generalInFeedList.isNotEmpty()) {
          lateinit var inFeed: InFeedImpl
          var sessionCount = 0
          var currentInFeedItem: NimApiItem? = null

          // Computed once, so items appended in the loop do not move the end-of-list position.
          // Example: 10 fetched items after 20 earlier ones give listSize 30.
          val listSize = fetchedItems.size + previousItemsCount

          generalInFeedList.forEachIndexed { widgetIndex, listInFeedData ->
            if (listInFeedData.afterPosition == listSize) {
              currentInFeedItem = null
              brandWebUrl?.apply {
                when {
                  // Only Article and Video types produce a widget, and none is made while
                  // brandWebUrl is null.
                  type == Article::class -> {
                    inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
                    currentInFeedItem = InFeedArticleImpl(inFeed)
                  }
                  type == Video::class -> {
                    inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
                    currentInFeedItem = InFeedVideoImpl(inFeed)
                  }
                }
              }
              currentInFeedItem?.run {
                fetchedItems.add(this)
                addedInFeedPositions.add(fetchedItems.size)
                sessionCount++
              }
            } else if (listInFeedData.afterPosition in previousItemsCount until listSize) {
              // Moves to a local index and adds earlier insertions. Example: afterPosition 25,
              // previousItemsCount 20, one widget already inserted gives index 6.
              val finalPosition = listInFeedData.afterPosition + sessionCount - previousItemsCount

              currentInFeedItem = null
              brandWebUrl?.apply {
                when {
                  type == Article::class -> {
                    inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
                    currentInFeedItem = InFeedArticleImpl(inFeed)
                  }
                  type == Video::class -> {
                    inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
                    currentInFeedItem = InFeedVideoImpl(inFeed)
                  }
                }
              }
              currentInFeedItem?.run {
                fetchedItems.add(finalPosition, this)
                addedInFeedPositions.add(finalPosition)
                sessionCount++
              }
            }
          }
        }
      } catch (e: Exception) {
        Log.e(logTag(), "Failed to inject InFeeds", e)
      }
    }
  }

  private fun injectAdItems(
    items: MutableList<NimApiItem>,
    type: KClass<*>,
    adTarget: String,
    addedInFeedPositions: MutableList<Int>,
    previousItemsCount: Int
  ) {
    sasData?.apply {
      try {
        if (generalListAds.isNotEmpty()) {
          var sessionAds = 0

          val listSize = items.size + previousItemsCount

          var sasAdData: NimApiItem?

          this.generalListAds.forEach { data ->
            if (data.afterPosition in previousItemsCount until listSize + 1) {
              sasAdData = null
              if (type == Article::class) {
                sasAdData = AdArticleImpl(
                  AdImpl(
                    adTarget,
                    generalPageId,
                    data.formatId,
                    data.prebidBlockConfigId,
                    data.prebidBlockUnitId
                  )
                )
              } else if (type == Video::class) {
                sasAdData = AdVideoImpl(
                  AdImpl(
                    adTarget,
                    generalPageId,
                    data.formatId,
                    data.prebidBlockConfigId,
                    data.prebidBlockUnitId
                  )
                )
              }

              sasAdData?.apply {
                if (data.afterPosition == listSize) {
                  items.add(this)
                } else {
                  // Each recorded widget position below the base moves the ad one further.
                  // Example: base 5 with a widget recorded at 3 gives index 6.
                  val basePosition = data.afterPosition + sessionAds - previousItemsCount
                  var addPosition = basePosition
                  addedInFeedPositions.forEach { position ->
                    if (position < basePosition) addPosition++
                  }
                  items.add(addPosition, this)
                }
                // Counted only when an ad was built, so unsupported types do not shift later ads.
                sessionAds++
              }
            }
          }
        }
      } catch (e: Exception) {
        // An exception stops further ad insertion, and ads already added stay in the list.
        Log.e(logTag(), "Failed to inject ads", e)
      }
    }
  }

  private fun injectInFeedContents(
    contentList: MutableList<Content>,
    addedInFeedPositions: MutableList<Int>
  ) {
    try {
      outbrainData?.apply {
        var sessionWidgets = 0
        this.homeInFeedList.forEachIndexed { widgetIndex, listInFeedData ->
          if (listInFeedData.afterPosition == contentList.size) {
            brandWebUrl?.apply {
              val inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
              val contentInFeed = InFeedContentImpl(inFeed)
              contentList.add(contentInFeed)
              addedInFeedPositions.add(listInFeedData.afterPosition)
              sessionWidgets++
            }
          } else if (listInFeedData.afterPosition >= 0 && listInFeedData.afterPosition < contentList.size) {
            brandWebUrl?.apply {
              val inFeed = InFeedImpl(listInFeedData.widgetId, widgetIndex, this)
              val contentInFeed = InFeedContentImpl(inFeed)
              // Example: five contents, one widget already inserted, afterPosition 2 gives index
              // 3. The original afterPosition is what gets recorded.
              contentList.add(listInFeedData.afterPosition + sessionWidgets, contentInFeed)
              addedInFeedPositions.add(listInFeedData.afterPosition)
              sessionWidgets++
            }
          }
        }
      }
    } catch (e: Exception) {

    }
  }

  private fun injectAdContents(
    contentList: MutableList<Content>,
    adTarget: String,
    isHomePage: Boolean,
    addedInFeedPositions: MutableList<Int>
  ) {
    try {
      sasData?.apply {
        // homeListAds is used on every page, and only the page id depends on isHomePage.
        val smartAds = homeListAds
        val pageId = if (isHomePage) this.homePageId else this.generalPageId

        // Counts only the ads actually inserted
        var addedAds = 0
        smartAds.forEach { configItem ->
          if (configItem.afterPosition == contentList.size) {
            val contentAd = AdContentImpl(
              AdImpl(
                adTarget,
                pageId,
                configItem.formatId,
                configItem.prebidBlockConfigId,
                configItem.prebidBlockUnitId
              )
            )
            contentList.add(contentAd)
            addedAds++
          } else if (configItem.afterPosition >= 0
            && configItem.afterPosition < contentList.size
          ) {
            val contentAd = AdContentImpl(
              AdImpl(
                adTarget,
                pageId,
                configItem.formatId,
                configItem.prebidBlockConfigId,
                configItem.prebidBlockUnitId
              )
            )
            // Example: a widget recorded at 1, no ads yet, afterPosition 4 gives index 5.
            var addPosition = configItem.afterPosition + addedAds
            addedInFeedPositions.forEach { position ->
              if (position < configItem.afterPosition) {
                ++addPosition
              }
            }
            contentList.add(addPosition, contentAd)
            addedAds++
          }
        }
      }
    } catch (e: Exception) {

    }
  }

  private fun injectLiveVideoItem(contentList: MutableList<Content>) {
    contentList.add(0, LiveVideoContentImpl())
  }

  /**
   * Casts the item at position to Article or Video for its longUrl. A wrong index or element type
   * throws.
   */
  private fun getPreviousItemUrl(
    fetchedItems: List<NimApiItem>,
    type: KClass<*>,
    position: Int
  ): String? {
    return when {
      type == Article::class -> (fetchedItems[position] as Article).longUrl
      type == Video::class -> (fetchedItems[position] as Video).longUrl
      else -> null
    }
  }

  /**
   * Null when there are no groups, the last group has no items, or the path is otherwise missing.
   */
  private fun getContentLastItemUrl(content: Content): String? {
    val lastGroup = content.elements?.lastOrNull()
    val lastItem = lastGroup?.items?.lastOrNull()
    return lastItem?.longUrl
  }
}
