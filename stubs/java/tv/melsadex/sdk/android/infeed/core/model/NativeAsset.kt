// Stand-in for the in-read ad SDK's NativeAsset, NativeAssetType and ad-choices asset.
package tv.melsadex.sdk.android.infeed.core.model

enum class NativeAssetType { VIDEO }

class NativeAsset(val type: NativeAssetType, val id: String)

class AdChoices
