/*
 * Turns a list of typed article items into RecyclerView rows for one article screen.
 * onCreateViewHolderImpl picks a holder class and layout from the view type reduced modulo 1000,
 * and onBindViewHolderImpl fills that holder from the item's own type, casting the holder to the
 * class created for that type. Plain text and HTML are rendered here through ArticleHelper.
 * Images, videos, polls, embeds and every click are handed to the ArticleAdapterHost. The attach,
 * detach and recycle overrides let holders release and restore their resources, and
 * detailedArticle must be set before binding for the main image row to show anything.
 */
package com.garberia.app.legacy.recycler.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garberia.R
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.article.MelsadexHelper
import com.garberia.app.legacy.helper.ArticleHelper
import com.garberia.app.legacy.helper.EmbedHelper
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.image.BitmapDownloader
import com.garberia.app.legacy.recycler.holder.AbsStylableViewHolder
import com.garberia.app.legacy.recycler.holder.AuthorViewHolder
import com.garberia.app.legacy.recycler.holder.DateViewHolder
import com.garberia.app.legacy.recycler.holder.EmbedButtonViewHolder
import com.garberia.app.legacy.recycler.holder.EncadreViewHolder
import com.garberia.app.legacy.recycler.holder.ImageViewHolder
import com.garberia.app.legacy.recycler.holder.MainImageViewHolder
import com.garberia.app.legacy.recycler.holder.PageItemAdViewHolder
import com.garberia.app.legacy.recycler.holder.PollArticleViewHolder
import com.garberia.app.legacy.recycler.holder.SectionSeparatorViewHolder
import com.garberia.app.legacy.recycler.holder.ShareButtonViewHolder
import com.garberia.app.legacy.recycler.holder.TextViewHolder
import com.garberia.app.legacy.recycler.holder.VideoViewHolder
import com.garberia.app.legacy.recycler.holder.WebViewHolder
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.holder.base.ReleasableResourcesViewHolder
import com.garberia.domain.article.entity.ArticleRecyclerItem
import com.garberia.domain.article.entity.DetailedArticle
import com.garberia.domain.article.entity.Encadre
import com.garberia.domain.article.entity.ImageDetail
import com.garberia.domain.video.entity.Video

/**
 * Overrides the Impl hooks of AbsArticleAdapter, which supplies context, articleAdapterHost and
 * articleRecyclerItems. The host passed in receives all media loading and user clicks.
 */
class ArticleAdapter(
    context: Context,
    articleAdapterHost: AbsArticleAdapter.ArticleAdapterHost
) : AbsArticleAdapter(context, articleAdapterHost) {

    // The configuration provider
    private val configProvider: ConfigGateway = AbsApplication.appInstance.configProvider

    // The article
    var detailedArticle: DetailedArticle? = null

    // Events
    override fun onViewRecycledImpl(holder: RecyclerView.ViewHolder) {
        // The base hook runs first, then holders that support it get their own recycle callback;
        // other holders are left untouched.
        super.onViewRecycledImpl(holder)
        if (holder is RecyclableViewHolder) {
            holder.onViewRecycled()
        }
    }

    override fun onViewAttachedToWindowImpl(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindowImpl(holder)
        // On each attach, a text row's view is disabled and then enabled again, so a reattached
        // row ends up enabled whatever state it had.
        if (holder is TextViewHolder) {
            val textView = holder.textView
            textView.isEnabled = false
            textView.isEnabled = true
        }
        // restore here pairs with release in onViewDetachedFromWindowImpl, so a holder gets back
        // what it gave up while off screen.
        if (holder is ReleasableResourcesViewHolder) {
            holder.restore()
        }
    }

    override fun onViewDetachedFromWindowImpl(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindowImpl(holder)
        // Resources are dropped as soon as the row leaves the window, not only when it is
        // recycled.
        if (holder is ReleasableResourcesViewHolder) {
            holder.release()
        }
    }

    override fun onBindViewHolderImpl(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // If the list or the item is null, the when below matches no branch and the styling step
        // at the end is skipped too.
        val articleRecyclerItem = articleRecyclerItems?.get(position)
        // Each branch casts viewHolder to the class onCreateViewHolderImpl builds for that type,
        // so an item whose type does not match its view type fails with a ClassCastException.
        when (articleRecyclerItem?.type) {
            // Date
            ArticleRecyclerItem.TYPE_DATE -> {
                // Text branches write only when data is non-null, and they expect data to be a
                // String; any other type fails the cast.
                if (articleRecyclerItem.data != null) {
                    (viewHolder as DateViewHolder).textView.text = Html.fromHtml(
                        ArticleHelper.cleanHtmlContent(
                            articleRecyclerItem.data as String,
                            ArticleRecyclerItem.TYPE_DATE
                        )
                    )
                }
            }

            // Author
            ArticleRecyclerItem.TYPE_AUTHOR -> {
                // The author text is cleaned with the date rules, then placed into the
                // article_author format string. Because %s turns the Spanned result into a plain
                // string, the HTML styling is lost and only the text remains.
                if (articleRecyclerItem.data != null) {
                    (viewHolder as AuthorViewHolder).textView.text = String.format(
                        context.getString(R.string.article_author),
                        Html.fromHtml(
                            ArticleHelper.cleanHtmlContent(
                                articleRecyclerItem.data as String,
                                ArticleRecyclerItem.TYPE_DATE
                            )
                        )
                    )
                }
            }

            // HTML paragraphs
            ArticleRecyclerItem.TYPE_CHAPO, ArticleRecyclerItem.TYPE_SECTION, ArticleRecyclerItem.TYPE_BIG_SECTION, ArticleRecyclerItem.TYPE_TITLE -> {
                // Chapô, section, big section and title share one cleaning mode and are rendered
                // with Html.fromHtml. Paragraphs, by contrast, go through transformHtmlContent.
                if (articleRecyclerItem.data != null) {
                    (viewHolder as TextViewHolder).textView.text = Html.fromHtml(
                        ArticleHelper.cleanHtmlContent(
                            articleRecyclerItem.data as String,
                            ArticleRecyclerItem.TYPE_TITLE
                        )
                    )
                }
            }

            // Transformed HTML text
            ArticleRecyclerItem.TYPE_PARAGRAPH -> {
                // Paragraphs use ArticleHelper's own transform instead of Html.fromHtml, so its
                // result is what the text view shows.
                if (articleRecyclerItem.data != null) {
                    (viewHolder as TextViewHolder).textView.text = ArticleHelper.transformHtmlContent(
                        ArticleHelper.cleanHtmlContent(
                            articleRecyclerItem.data as String,
                            ArticleRecyclerItem.TYPE_PARAGRAPH
                        )
                    )
                }
            }

            // Main image
            ArticleRecyclerItem.TYPE_MAIN_IMAGE -> if (detailedArticle != null) {
                // This branch runs only when detailedArticle is set; otherwise the main image row
                // binds nothing.
                val mainImageViewHolder = viewHolder as MainImageViewHolder
                val mainImageView: ImageView = mainImageViewHolder.imageView
                val infoImageView: View = mainImageViewHolder.infoImageView

                // With no available image URL the host is not asked to load anything.
                val imageUrl = detailedArticle?.availableImageUrl
                if (imageUrl != null) {
                    articleAdapterHost.onImageDisplayed(context, mainImageView, imageUrl)
                }

                // The listener reads detailedArticle when tapped, not at bind time, and does
                // nothing if the article or its itemId is null then.
                infoImageView.setOnClickListener {
                    detailedArticle?.itemId?.let { id ->
                        articleAdapterHost.onImageClick(id)
                    }
                }
            }

            // Plain trimmed text
            ArticleRecyclerItem.TYPE_SMALL_INTERTITRE, ArticleRecyclerItem.TYPE_INTERTITRE -> {
                // Intertitles are shown as plain text. data may be any type through toString, and
                // the trim removes every leading or trailing character up to space, so "\n Title
                // \t" becomes "Title".
                if (articleRecyclerItem.data != null) {
                    (viewHolder as TextViewHolder).textView.text =
                        articleRecyclerItem.data!!.toString().trim { it <= ' ' }
                }
            }

            // Quote
            ArticleRecyclerItem.TYPE_BLOCKQUOTE -> {
                // Quotes are cleaned first, then transformed, then wrapped in the quote span, so
                // the span covers the already transformed text.
                if (articleRecyclerItem.data != null) {
                    (viewHolder as TextViewHolder).textView.text = ArticleHelper.addQuoteSpanToText(
                        ArticleHelper.transformHtmlContent(
                            ArticleHelper.cleanHtmlContent(
                                articleRecyclerItem.data as String,
                                ArticleRecyclerItem.TYPE_BLOCKQUOTE
                            )
                        )
                    )
                }
            }

            // Embedded web content
            ArticleRecyclerItem.TYPE_EMBED -> injectEmbedContentIfAny(
                articleRecyclerItem,
                viewHolder,
                position
            )

            // ARTICLE_ITEM_ENCADRE
            ArticleRecyclerItem.TYPE_ENCADRE -> if (articleRecyclerItem.data != null) {
                // An encadre shows its title as is and its HTML body only when there is one.
                val encadreViewHolder = viewHolder as EncadreViewHolder
                val titleView = encadreViewHolder.titleView
                val htmlTextView = encadreViewHolder.textView
                val encadre = articleRecyclerItem.data as Encadre
                val title = encadre.title
                val htmlText = encadre.htmlText
                titleView.text = title
                // A null or empty body hides the text view. The else branch sets VISIBLE again, so
                // a recycled holder that was hidden shows a later body.
                if (htmlText.isNullOrEmpty()) {
                    htmlTextView.visibility = View.GONE
                } else {
                    htmlTextView.text = Html.fromHtml(
                        ArticleHelper.cleanHtmlContent(htmlText, 121)
                    )
                    htmlTextView.visibility = View.VISIBLE
                }
            }

            // Image with copyright, or live brand image
            ArticleRecyclerItem.TYPE_IMAGE, ArticleRecyclerItem.TYPE_LIVE -> if (articleRecyclerItem.data != null) {
                // TYPE_LIVE data is a brand key String; TYPE_IMAGE data is an ImageDetail. Both
                // use ImageViewHolder.
                if (articleRecyclerItem.type == ArticleRecyclerItem.TYPE_LIVE) {
                    val articleLiveBrandKey = articleRecyclerItem.data as String
                    val liveResId = configProvider.getLiveArticleDrawableByBrandKey(articleLiveBrandKey)
                    val imageView = (viewHolder as ImageViewHolder).imageView
                    // A resource id of 0 means the config has no drawable for this brand key, so
                    // the whole row is hidden. A brand key with a drawable shows the row again,
                    // so a recycled holder does not keep the GONE state.
                    if (liveResId != 0) {
                        viewHolder.itemView.visibility = View.VISIBLE
                        BitmapDownloader.loadDrawable(imageView, liveResId)
                        // A tap passes the same brand key to the host, not the resolved drawable.
                        imageView.setOnClickListener {
                            articleAdapterHost.onLiveClick(articleLiveBrandKey)
                        }
                    } else {
                        viewHolder.itemView.visibility = View.GONE
                    }
                } else {
                    val detail = articleRecyclerItem.data as ImageDetail
                    val imageViewHolder = viewHolder as ImageViewHolder
                    val textView = imageViewHolder.textView
                    val detailCopyright = detail.copyright
                    if (!TextUtils.isEmpty(detailCopyright)) {
                        textView.text = detailCopyright
                    } else {
                        textView.text = ""
                    }
                    // The host loads the image only when the detail has a URL; otherwise the image
                    // view is not touched here.
                    detail.url?.let {
                        articleAdapterHost.onImageViewHolderDisplayed(
                            imageViewHolder, it
                        )
                    }
                }
            }

            // ARTICLE_ITEM_INTEXT_VIDEO
            ArticleRecyclerItem.TYPE_VIDEO -> if (articleRecyclerItem.data != null) {
                // Video data is either a Video object or a Long id, and the two are handled
                // differently.
                val videoViewHolder = viewHolder as VideoViewHolder
                videoViewHolder.imageView.setOnClickListener {
                    // The type check runs on each tap, so with Long data the tap does nothing at
                    // this level.
                    if (articleRecyclerItem.data is Video) {
                        articleAdapterHost.onArticleVideoItemClick(
                            articleRecyclerItem.data as Video
                        )
                    }
                }
                // A full Video goes to one host overload. A Long id goes to the other, which also
                // receives the item.
                if (articleRecyclerItem.data is Video) {
                    articleAdapterHost.onVideoDisplayed(
                        context, videoViewHolder, articleRecyclerItem.data as Video
                    )
                } else if (articleRecyclerItem.data is Long) {
                    articleAdapterHost.onVideoDisplayed(
                        articleRecyclerItem,
                        context, videoViewHolder, articleRecyclerItem.data as Long
                    )
                }
            }

            // ARTICLE_ITEM_INTEXT_POLL
            ArticleRecyclerItem.TYPE_POLL -> if (articleRecyclerItem.data != null) {
                // Poll data is a numeric String parsed into a Long id, for example "42" becomes
                // 42. A non-numeric string throws NumberFormatException.
                articleAdapterHost.onPollDisplayed(
                    context, viewHolder as PollArticleViewHolder,
                    java.lang.Long.valueOf(articleRecyclerItem.data as String)
                )
            }

            // ARTICLE_ITEM_SHARE_BUTTON
            ArticleRecyclerItem.TYPE_SHARE_BUTTON -> (viewHolder as ShareButtonViewHolder).itemView.setOnClickListener {
                // The share button needs no item data; it only forwards the tap.
                articleAdapterHost.onShareButtonClick()
            }

            // Embed button
            ArticleRecyclerItem.TYPE_EMBED_BUTTON -> if (articleRecyclerItem.data != null) {
                // The URL is captured at bind time, so the listener opens the URL of the item
                // bound last.
                val urlToOpen = articleRecyclerItem.data as String
                (viewHolder as EmbedButtonViewHolder)
                    .itemView.setOnClickListener {
                        articleAdapterHost.onEmbedButtonClicked(urlToOpen)
                    }
            }

            // In-read ad
            ArticleRecyclerItem.TYPE_MELSADEX_AD -> {
                // When there is no article or long URL, the ad loader receives an empty string.
                MelsadexHelper.loadAd(viewHolder.itemView, detailedArticle?.longUrl ?: "")
            }
            else -> {}
        }
        // Styling runs after the content is set and uses the item type, the fixed value 200 and
        // the user's current zoom ratio. Holders that are not stylable keep their layout defaults.
        if (viewHolder is AbsStylableViewHolder && articleRecyclerItem != null) {
            viewHolder.applyStyle(context, articleRecyclerItem.type, 200,
                PreferencesHelperImpl.getCurrentZoomRatio(context)
            )
        }
    }

    override fun onCreateViewHolderImpl(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the remainder modulo 1000 picks the holder, so view types 5 and 1005 get the same
        // class. Binding switches on the item's own type instead.
        return when (viewType % 1000) {
            // Date
            ArticleRecyclerItem.TYPE_DATE -> DateViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_date, viewGroup, false
                )
            )

            // Author
            ArticleRecyclerItem.TYPE_AUTHOR -> AuthorViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_author, viewGroup, false
                )
            )

            // HTML paragraphs
            ArticleRecyclerItem.TYPE_SECTION, ArticleRecyclerItem.TYPE_TITLE, ArticleRecyclerItem.TYPE_CHAPO, ArticleRecyclerItem.TYPE_BIG_SECTION -> TextViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_paragraph, viewGroup, false
                )
            )

            // Main image
            ArticleRecyclerItem.TYPE_MAIN_IMAGE -> MainImageViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_main_image, viewGroup, false
                )
            )

            // Section separator
            ArticleRecyclerItem.TYPE_SECTION_SEPARATOR -> SectionSeparatorViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_view, viewGroup, false
                )
            )

            // Other text items
            ArticleRecyclerItem.TYPE_PARAGRAPH, ArticleRecyclerItem.TYPE_INTERTITRE, ArticleRecyclerItem.TYPE_BLOCKQUOTE -> TextViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_paragraph, viewGroup, false
                )
            )

            // Image with copyright, or live brand image
            ArticleRecyclerItem.TYPE_IMAGE, ArticleRecyclerItem.TYPE_LIVE -> ImageViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_image, viewGroup, false
                )
            )

            // ARTICLE_ITEM_ENCADRE
            ArticleRecyclerItem.TYPE_ENCADRE -> EncadreViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_encadre, viewGroup, false
                )
            )

            // Embedded web content
            ArticleRecyclerItem.TYPE_EMBED -> WebViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_webview, viewGroup, false
                )
            )

            // ARTICLE_ITEM_INTEXT_VIDEO
            ArticleRecyclerItem.TYPE_VIDEO -> VideoViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_video, viewGroup, false
                )
            )

            // ARTICLE_ITEM_INTEXT_POLL
            ArticleRecyclerItem.TYPE_POLL -> PollArticleViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_poll, viewGroup, false
                )
            )

            // ARTICLE_ITEM_SHARE_BUTTON
            ArticleRecyclerItem.TYPE_SHARE_BUTTON -> ShareButtonViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_share_button, viewGroup, false
                )
            )

            // Embed Button
            ArticleRecyclerItem.TYPE_EMBED_BUTTON -> EmbedButtonViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_embed_button, viewGroup, false
                )
            )

            // In-read ad
            ArticleRecyclerItem.TYPE_MELSADEX_AD -> PageItemAdViewHolder (
                MelsadexHelper.createInReadAdView(context, articleAdapterHost)
            )

            // Any other type is shown as a paragraph
            else -> TextViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.recycler_item_article_paragraph, viewGroup, false
                )
            )
        }
    }

    /**
     * Binds an embed row by handing its content to the host. When data is null the WebViewHolder
     * is left as it is.
     */
    private fun injectEmbedContentIfAny(
        articleRecyclerItem: ArticleRecyclerItem,
        viewHolder: RecyclerView.ViewHolder,
        itemPosition: Int
    ) {
        // Embed data is read as a nullable String; any other non-null type fails the cast.
        val embedContent = articleRecyclerItem.data as String?
        EmbedHelper.getEmbedType(articleRecyclerItem.source)
        if (embedContent != null) {
            val webviewHolder = viewHolder as WebViewHolder
            // The position is passed along with the container and progress bar, so the host knows
            // which row it is filling.
            articleAdapterHost.onEmbeddedWebviewDisplayed(
                context, webviewHolder.webviewContainer, webviewHolder.progressBar,
                embedContent, itemPosition
            )
        }
    }
}
