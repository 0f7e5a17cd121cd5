/*
 * Holds a video brand's player keys and IDs, and keeps a shared brand list used to check whether a
 * brand ID is known.
 */
package com.garberia.domain.video.entity

@Suppress("PropertyName", "ConstructorParameterNaming")
interface BrightcoveBrand {

    var clientId: String?
    var brandId: Int
    var livePlayerPolicyKey: String?
    var vodPlayerPolicyKey: String?
    var liveVideoId: String?
    var verticalLiveVideoId: String?
    var articleLiveBrandKey: String?

    companion object {
        // This list must be assigned before isBrandIdValid runs; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var brightcoveBrandList: List<BrightcoveBrand>

        // A null ID gives false. Otherwise the list is scanned, and duplicate brand IDs do no
        // harm.
        fun isBrandIdValid(brandId: Int?): Boolean {
            if (brandId == null) {
                return false
            }
            return BrightcoveBrand.brightcoveBrandList.any {
                it.brandId == brandId
            }
        }
    }
}
