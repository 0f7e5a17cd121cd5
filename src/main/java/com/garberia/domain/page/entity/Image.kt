/*
 * Declares an image holding a single mutable, nullable URL.
 */
package com.garberia.domain.page.entity

interface Image {

    var imageUrl: String?
}
