package com.garberia.domain.settings.contact

/**
 * Marker type for the contact screen; its "url" param holds the page address.
 */
interface ContactPageUseCase {
    // has no output
}
