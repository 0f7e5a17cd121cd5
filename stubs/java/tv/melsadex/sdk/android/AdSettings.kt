// Stand-in for the in-read ad SDK's AdSettings and its Builder.
package tv.melsadex.sdk.android

class AdSettings private constructor(val pageUrl: String?, val debugModeEnabled: Boolean) {
    class Builder {
        private var pageUrl: String? = null
        private var validation = false
        fun pageUrl(url: String) = apply { pageUrl = url }
        fun enableValidationMode() = apply { validation = true }
        fun build() = AdSettings(pageUrl, validation)
    }
}
