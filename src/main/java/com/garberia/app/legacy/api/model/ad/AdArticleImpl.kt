/*
 * Article-shaped holder that carries an ad, so an ad can sit among article items; every article
 * property is mutable and starts empty until a caller fills it.
 */
package com.garberia.app.legacy.api.model.ad

import com.garberia.app.legacy.api.model.article.ImageDetailImpl
import com.garberia.domain.ad.entity.Ad
import com.garberia.domain.ad.entity.AdArticle

class AdArticleImpl(override val ad: Ad) : AdArticle {
    override var _altImageUrl: String? = null
    override var _keywords: String? = null
    override var _tags: String? = null
    override var articleId: Long? = null
    override var chapo: String? = null
    /**
     * Unlike the other fields, date and editDate are non-null Ints and start at 0.
     */
    override var date: Int = 0
    override var editDate: Int = 0
    override var image: ImageDetailImpl? = null
    override var imageUrl: String? = null
    override var itemType: Int? = null
    override var longUrl: String? = null
    override var mSection: String? = null
    override var sectionAlt: String? = null
    override var subSection: String? = null
    override var title: String? = null
    override var titleAlt: String? = null
    override var titleMobile: String? = null
    override var type: String? = null
}
