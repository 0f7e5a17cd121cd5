// Stand-in for the in-read ad SDK's in-feed AdRequest: the settings of one request.
package tv.melsadex.sdk.android.infeed

import tv.melsadex.sdk.android.AdSettings

class AdRequest(val adSettings: AdSettings)
