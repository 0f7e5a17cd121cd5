/*
 * Holds a brand with two store links, all mutable and nullable, so any field may be unset.
 */
package com.garberia.domain.remoteconf.entity

interface StoreUrls {
    var brand: String?
    var localUrl: String?
    var externalUrl: String?
}
