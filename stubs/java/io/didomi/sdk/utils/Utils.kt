// Stand-in for the consent SDK's small utilities.
package io.didomi.sdk.utils

import android.view.View
import android.widget.TextView
import io.didomi.sdk.R
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.ConfigurationRepository
import io.didomi.sdk.resources.LanguagesHelper

object PreferencesTitleUtil {
    fun displayPreferencesTitle(view: View, title: String) {
        view.findViewById<TextView>(R.id.text_view_title)?.text = title
    }

    fun getPreferencesTitle(configurationRepository: ConfigurationRepository, languagesHelper: LanguagesHelper) =
        languagesHelper.getTranslation("preferences_title")
}

object UserChoicesInfoProvider {
    @JvmStatic
    fun getInstance() = this
}

object VendorHelper {
    fun containsVendorWithIdOrIabId(vendors: Map<String, Vendor>, id: String?) =
        vendors.containsKey(id) || vendors.values.any { it.id == id }
}
