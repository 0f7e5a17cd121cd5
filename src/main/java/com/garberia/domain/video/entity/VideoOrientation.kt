/*
 * Separates vertical from horizontal video presentation.
 */
package com.garberia.domain.video.entity

enum class VideoOrientation {
    VERTICAL,
    HORIZONTAL
}
