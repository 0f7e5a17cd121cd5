/*
 * Holds the article fields of one in-feed recommendation, tied to the InFeed given at
 * construction, which cannot be replaced. Every other property is mutable and starts unset until a
 * caller assigns it: nullable ones start at null, and date and editDate start at 0.
 */
package com.garberia.app.legacy.api.model.recommendation

import com.garberia.app.legacy.api.model.article.ImageDetailImpl
import com.garberia.domain.recommendation.InFeed
import com.garberia.domain.recommendation.InFeedArticle

class InFeedArticleImpl(override val inFeed : InFeed) : InFeedArticle {

    /**
     * Id de l'article
     */
    override var articleId: Long? = null
    override var titleAlt: String? = null
    override var titleMobile: String? = null
    override var subSection: String? = null
    override var date: Int = 0
    override var sectionAlt: String? = null
    override var type: String? = null

    /**
     * Url du long (contrairement au champ 'url' dans InFeed)
     */
    override var longUrl: String? = null
    override var _altImageUrl: String? = null
    override var editDate: Int = 0

    /**
     * Url de l'image de l'article
     */
    override var imageUrl: String? = null
    override var _keywords: String? = null
    override var mSection: String? = null
    /**
     * Unlike imageUrl, which is a plain string, image holds a whole ImageDetailImpl object.
     */
    override var image: ImageDetailImpl? = null
    override var chapo: String? = null
    override var title: String? = null
    override var itemType: Int? = null
    override var _tags: String? = null
}
