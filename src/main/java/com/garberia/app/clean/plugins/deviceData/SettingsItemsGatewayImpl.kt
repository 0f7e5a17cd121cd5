/*
 * Builds the settings screen as one ordered flat list of header, link, application and info
 * entries, drawing on string resources, feature flags, config and build data. The list is
 * recomputed on every read of items, so flags and the stored API environment are checked again
 * each time. Each section header comes right before its entries, and consumers receive the entries
 * in insertion order.
 */
package com.garberia.app.clean.plugins.deviceData

import android.content.Context
import com.garberia.R
import com.garberia.app.clean.app.di.BuildDataModule
import com.garberia.app.legacy.application.ConfigGateway
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.domain.core.WrapperBusinessObject
import com.garberia.domain.settings.SettingsAction
import com.garberia.domain.settings.SettingsApplicationItem
import com.garberia.domain.settings.SettingsHeaderItem
import com.garberia.domain.settings.SettingsItemsGateway
import com.garberia.domain.settings.SettingsLinkItem
import com.garberia.domain.settings.SettingsSimpleInfoItem
import java.lang.ref.WeakReference
import java.util.Locale

class SettingsItemsGatewayImpl(appContext: Context,
                               private val configGateway: ConfigGateway): SettingsItemsGateway {

    /**
     * Held weakly so the gateway does not keep the context alive; once it has been collected,
     * items returns an empty list.
     */
    private val weakContext = WeakReference(appContext)

    /**
     * Custom getter with no backing field: each access rebuilds the whole list rather than caching
     * it.
     */
    override val items: List<WrapperBusinessObject> get() {
        val items = mutableListOf<WrapperBusinessObject>()

        // With no context no strings can be resolved, so the still-empty list is returned instead
        // of throwing.
        val context = this.weakContext.get() ?: return items

        // notifications
        context.getString(R.string.settings_notifications).uppercase(Locale.getDefault()).let {
            // Header titles are uppercased with the device's default locale, so casing rules
            // follow the user's language.
            items.add(SettingsHeaderItem(title=it))
        }
        context.getString(R.string.settings_push).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.PUSH_SETTINGS_ACTION))
        }

        // appearance
        context.getString(R.string.settings_header_appearance).uppercase(Locale.getDefault()).let {
            items.add(SettingsHeaderItem(title=it))
        }
        context.getString(R.string.settings_dark_mode).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.DARK_MODE_ACTION))
        }

        // about
        context.getString(R.string.settings_about).uppercase(Locale.getDefault()).let {
            items.add(SettingsHeaderItem(title=it))
        }
        context.getString(R.string.settings_contact_tech_support).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.CONTACT_TECH_SUPPORT_ACTION))
        }
        context.getString(R.string.settings_contact).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.CONTACT_ACTION))
        }
        context.getString(R.string.settings_legals).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.OPEN_LEGAL_NOTICE_ACTION))
        }
        context.getString(R.string.settings_privacy).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.SHOW_PRIVACY_ACTION))
        }
        // The share entry appears only when sharing is enabled; otherwise the privacy entry is
        // followed directly by the rating entry.
        if (FeatureDecisions.isSharingEnabled()) {
            context.getString(R.string.settings_recommend).let {
                items.add(SettingsLinkItem(title = it, action = SettingsAction.SHARE_APP_ACTION))
            }
        }
        context.getString(R.string.settings_rating).let {
            items.add(SettingsLinkItem(title=it, action=SettingsAction.RATE_APP_ACTION))
        }

        // applications - other brands than the current one
        context.getString(R.string.settings_applications).uppercase(Locale.getDefault()).let {
            items.add(SettingsHeaderItem(title=it))
        }
        // Lists every configured brand except the running app's own, found by exact string
        // equality with the build gateway's brand name, which is fetched again for each brand.
        this.configGateway.brandNames.forEach { brandName ->
            if (brandName != BuildDataModule.provideBuildDataGateway().getAppBrandName()) {
                items.add(SettingsApplicationItem(brandName))
            }

        }

        // informations
        context.getString(R.string.settings_more_info).uppercase(Locale.getDefault()).let {
            items.add(SettingsHeaderItem(title=it))
        }
        // The version name fills the resource string's placeholder; the next entry does the same
        // with the integer version code.
        context.getString(R.string.settings_version, BuildDataModule.provideBuildDataGateway().getAppVersionName()).let {
            items.add(SettingsSimpleInfoItem(title=it))
        }
        context.getString(R.string.settings_build, BuildDataModule.provideBuildDataGateway().getAppVersionCode()).let {
            items.add(SettingsSimpleInfoItem(title=it))
        }

        // api env switch
        if (this.configGateway.isApiEnvSwitchEnabled(context)) {
            // Shown only when the config enables the environment switch; the title appends the
            // stored environment in parentheses, with "Production" passed as the default, e.g. a
            // title T can become "T (Production)".
            context.getString(R.string.settings_environment_api).let {
                val apiEnv = PreferencesHelperImpl.getApiEnvironment(context, "Production")
                items.add(SettingsLinkItem(title="$it ($apiEnv)", action=SettingsAction.OPEN_ENVIRONMENT_API_ACTION))
            }
        }

        // test features presentation
        if (this.configGateway.isTestFeaturesProviderEnabled(context)) {
            // Shown only when the config enables the test features provider, and when present it
            // is always the last entry.
            context.getString(R.string.settings_enable_disable_features).let {
                items.add(SettingsLinkItem(title=it, action=SettingsAction.OPEN_FEATURE_TEST_SCREEN_ACTION))
            }
        }

        return items
    }

}
