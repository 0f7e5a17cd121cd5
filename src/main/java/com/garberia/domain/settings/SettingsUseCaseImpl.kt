/*
 * Turns each settings action into a UseCaseResult. The result either names the use case to switch
 * to, sometimes with a parameter map built from remote config values, or carries the caught error.
 * Store navigation resolves a brand to a pair of local and external URLs. Push settings routing
 * depends on a remote flag. No state is kept between calls beyond the injected gateways, and
 * terminate only logs.
 */
package com.garberia.domain.settings

import com.garberia.domain.core.BuildDataGateway
import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.gdpr.GdprGateway
import com.garberia.domain.gdpr.GdprUseCase
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.settings.contact.ContactPageUseCase
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCase
import com.garberia.domain.settings.legalnotice.LegalNoticeUseCase
import com.garberia.domain.settings.push.AppPushSettingsUseCase
import com.garberia.domain.settings.push.SystemPushSettingsUseCase
import com.garberia.domain.share.ShareScreenUseCase

class SettingsUseCaseImpl(
    private val buildDataGateway: BuildDataGateway,
    private val remoteConfigGateway: RemoteConfigGateway,
    private val settingsItemsGateway: SettingsItemsGateway,
    private val gdprGateway: GdprGateway,
    private val logsGateway: LogsGateway
) : SettingsUseCase {

    /**
     * A failure while reading the remote URL comes back as an error result instead of propagating;
     * the other open methods follow the same try pattern.
     */
    override fun openContactPage(): UseCaseResult {
        return try {
            val params = hashMapOf<String, Any?>()
            // The value is stored unchecked under the key "url"; nothing here rejects a missing
            // URL.
            params["url"] = remoteConfigGateway.contactPageUrl
            UseCaseResult(
                data = params,
                switchToUseCase = ContactPageUseCase::class.java
            )
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    override fun openDarkModeSettings(): UseCaseResult {
        return try {
            UseCaseResult(
                switchToUseCase = SettingsDarkModeUseCase::class.java
            )
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    override fun openLegalNotice(): UseCaseResult {
        return try {
            val params = hashMapOf<String, Any?>()
            params["url"] = remoteConfigGateway.legalNoticeUrl
            UseCaseResult(
                data = params,
                switchToUseCase = LegalNoticeUseCase::class.java
            )
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    override fun openShareScreen(): UseCaseResult {
        return try {
            val params = hashMapOf<String, Any?>()
            // Stored under "link", not "url" as for the contact and legal notice pages, so the
            // receiving use case must read this key.
            params["link"] = remoteConfigGateway.shareSmartLink
            UseCaseResult(
                data = params,
                switchToUseCase = ShareScreenUseCase::class.java
            )
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    /**
     * Uses the brand from the build data, while openAppStoreForBrand lets the caller pick another
     * brand; both go through openStoreForBrand.
     */
    override fun openAppStore(): UseCaseResult {
        return openStoreForBrand(buildDataGateway.getAppBrandName())
    }

    override fun openAppStoreForBrand(brand: String): UseCaseResult {
        return openStoreForBrand(brand)
    }

    /**
     * Needs both URLs for the brand. If the external one resolves but the local one is null, the
     * result is an error and no switch is requested. With both present, they go under "local_url"
     * and "external_url" for SystemAppStoreUseCase.
     */
    private fun openStoreForBrand(brand: String): UseCaseResult {
        try {
            val externalUrl = remoteConfigGateway.getExternalUrl(brand)
            val localUrl = remoteConfigGateway.getLocalUrl(brand)
            if (externalUrl == null || localUrl == null) {
                return UseCaseResult(error = Exception("Store URLs not found!"))
            } else {
                val params = hashMapOf<String, Any?>()
                params["local_url"] = localUrl
                params["external_url"] = externalUrl
                return UseCaseResult(
                    data = params,
                    switchToUseCase = SystemAppStoreUseCase::class.java
                )
            }
        } catch (e: Throwable) {
            return UseCaseResult(error = e)
        }
    }

    override fun openGdpr(): UseCaseResult {
        logsGateway.log(SettingsUseCaseImpl::class.java.simpleName, "openGdpr()")
        return try {
            UseCaseResult(
                switchToUseCase = GdprUseCase::class.java
            )
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    override fun openPushSettings(): UseCaseResult {
        logsGateway.log(SettingsUseCaseImpl::class.java.simpleName, "openPushSettings()")
        return try {
            // The remote flag picks the target: true opens the in-app push settings use case, and
            // false hands off to the system push settings use case.
            if (remoteConfigGateway.isPushSettingsScreenEnabled) {
                UseCaseResult(
                    switchToUseCase = AppPushSettingsUseCase::class.java
                )
            } else {
                UseCaseResult(
                    switchToUseCase = SystemPushSettingsUseCase::class.java
                )
            }
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    /**
     * The result carries the items under "items" and names no use case to switch to.
     */
    override fun requestSettingItems(): UseCaseResult {
        return try {
            val params = hashMapOf<String, Any?>()
            params["items"] = settingsItemsGateway.items
            UseCaseResult(data = params)
        } catch (e: Throwable) {
            UseCaseResult(error = e)
        }
    }

    /**
     * Only logs; this class holds nothing to release.
     */
    override fun terminate() {
        logsGateway.log(SettingsUseCaseImpl::class.java.simpleName, "terminate()")
    }
}
