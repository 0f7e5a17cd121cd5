/*
 * The three dark mode choices; their order fixes the stored ordinals.
 */
package com.garberia.domain.settings.darkmode

enum class DarkMode {
    ON, OFF, AUTO
}
