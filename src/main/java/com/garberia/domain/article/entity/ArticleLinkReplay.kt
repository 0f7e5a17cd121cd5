/*
 * Injected item carrying a package name, replay type, text and optional replay image.
 */
package com.garberia.domain.article.entity

import com.garberia.domain.core.entity.InjectedItem

interface ArticleLinkReplay : InjectedItem {

    var packageName : String

    var articleReplayType : ArticleReplayType

    var text : String

    var imageReplay : String?

}
