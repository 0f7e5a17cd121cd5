/*
 * Marks content specific to live video, adding no members to Content.
 */
package com.garberia.domain.page.entity

interface LiveVideoContent : Content {
}
