/*
 * Exposes a page as a nullable list of Content entries.
 */
package com.garberia.domain.page.entity

interface Page {

    val contents: List<Content>?
}
