package com.garberia.domain.feature.entity

/**
 * It is used if we need to enable/disable to app according to specific features.
 */
interface Feature {
    /**
     * Feature id
     */
    val id: String

    /**
     * The description of the feature
     */
    val description: String

    /**
     * The default value of the feature
     */
    val defaultValue: Boolean
}
