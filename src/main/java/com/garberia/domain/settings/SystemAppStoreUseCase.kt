package com.garberia.domain.settings

/**
 * Marker type naming the store screen to open; its params carry "local_url" and "external_url".
 */
interface SystemAppStoreUseCase {
    // has no output
}
