/*
 * Builds the domain layer's use cases from gateway interfaces supplied by the caller, and holds no
 * state or references itself. Every method except getSplashScreenUseCase calls an implementation
 * constructor directly, so each call yields a fresh instance, and keeping one instance is up to
 * the caller. A single gateway object can feed several factories; for example, one
 * UserPreferencesGateway can go to app start, dark mode, push settings, cloud messaging, variant
 * selection and start navigation.
 */
package com.garberia.domain

import com.garberia.domain.analytics.TechnicalStatisticsGateway
import com.garberia.domain.appPrepare.AppUiPrepareGateway
import com.garberia.domain.appstart.AppStartUseCase
import com.garberia.domain.appstart.AppStartUseCaseImpl
import com.garberia.domain.appvariant.AppVariantGateway
import com.garberia.domain.appvariant.SelectVariantUseCase
import com.garberia.domain.appvariant.SelectVariantUseCaseImpl
import com.garberia.domain.cloudmessaging.CloudMessagingGateway
import com.garberia.domain.cloudmessaging.CloudMessagingUseCase
import com.garberia.domain.cloudmessaging.CloudMessagingUseCaseImpl
import com.garberia.domain.core.BuildDataGateway
import com.garberia.domain.forceupdate.ForceUpdateUseCase
import com.garberia.domain.forceupdate.ForceUpdateUseCaseImpl
import com.garberia.domain.frequency.FrequenciesGateway
import com.garberia.domain.frequency.FrequencyMapUseCase
import com.garberia.domain.frequency.FrequencyMapUseCaseImpl
import com.garberia.domain.gdpr.GdprGateway
import com.garberia.domain.gdpr.GdprUseCase
import com.garberia.domain.gdpr.GdprUseCaseImpl
import com.garberia.domain.location.LocationGateway
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.navigation.MainNavigationUseCase
import com.garberia.domain.navigation.MainNavigationUseCaseImpl
import com.garberia.domain.navigation.StartNavigationUseCase
import com.garberia.domain.navigation.StartNavigationUseCaseImpl
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.programs.ProgramGateway
import com.garberia.domain.push.PushPartnerGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.settings.SettingsItemsGateway
import com.garberia.domain.settings.SettingsUseCase
import com.garberia.domain.settings.SettingsUseCaseImpl
import com.garberia.domain.settings.SystemSettingsGateway
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCase
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCaseImpl
import com.garberia.domain.settings.push.AppPushSettingsUseCase
import com.garberia.domain.settings.push.AppPushSettingsUseCaseImpl
import com.garberia.domain.settings.push.PushSettingsGateway
import com.garberia.domain.show.ShowGateway
import com.garberia.domain.splashscreen.SplashScreenResourceGateway
import com.garberia.domain.splashscreen.SplashScreenUseCase

// :domain domain module, singleton for domain use cases creation.
object Domain {

    /**
     * AppStartUseCaseImpl receives the six gateways in exactly the order they are declared here.
     */
    fun getAppStartUseCase(
        pushSettingsGateway: PushSettingsGateway,
        pushPartnerGateway: PushPartnerGateway,
        userPreferencesGateway: UserPreferencesGateway,
        systemSettingsGateway: SystemSettingsGateway,
        gdprGateway: GdprGateway,
        logsGateway: LogsGateway
    ): AppStartUseCase = AppStartUseCaseImpl(
        pushSettingsGateway,
        pushPartnerGateway,
        userPreferencesGateway,
        systemSettingsGateway,
        gdprGateway,
        logsGateway
    )

    /**
     * Dark mode combines the stored user preference with the system settings gateway; no logs
     * gateway is passed here.
     */
    fun getSettingsDarkModeUseCase(
        userPreferencesGateway: UserPreferencesGateway,
        systemSettingsGateway: SystemSettingsGateway
    ): SettingsDarkModeUseCase = SettingsDarkModeUseCaseImpl(
        userPreferencesGateway,
        systemSettingsGateway
    )

    /**
     * Parameter order differs from the constructor's: remoteConfigGateway is declared last here
     * but passed second to SettingsUseCaseImpl, right after buildDataGateway, so keep this mapping
     * when editing either signature.
     */
    fun getSettingsUseCase(
        buildDataGateway: BuildDataGateway,
        settingsItemsGateway: SettingsItemsGateway,
        gdprGateway: GdprGateway,
        logsGateway: LogsGateway,
        remoteConfigGateway: RemoteConfigGateway
    ): SettingsUseCase = SettingsUseCaseImpl(
        buildDataGateway,
        remoteConfigGateway,
        settingsItemsGateway,
        gdprGateway,
        logsGateway
    )

    /**
     * Unlike the other factories, this one delegates to SplashScreenUseCase.Factory.get instead of
     * calling a constructor, so whether a new instance comes back depends on that factory.
     */
    fun getSplashScreenUseCase(
        buildDataGateway: BuildDataGateway,
        splashScreenResourceGateway: SplashScreenResourceGateway
    ): SplashScreenUseCase = SplashScreenUseCase.Factory.get(
        buildDataGateway,
        splashScreenResourceGateway
    )

    /**
     * Combines the location and frequency gateways; neither logs nor preferences are involved.
     */
    fun getFrequencyMapUseCase(
        locationGateway: LocationGateway,
        frequenciesGateway: FrequenciesGateway
    ): FrequencyMapUseCase = FrequencyMapUseCaseImpl(
        locationGateway,
        frequenciesGateway
    )

    /**
     * The build data, remote configuration and technical statistics gateways go into
     * ForceUpdateUseCaseImpl in declared order.
     */
    fun getForceUpdateUseCase(
        buildDataGateway: BuildDataGateway,
        remoteConfigGateway: RemoteConfigGateway,
        technicalStatisticsGateway: TechnicalStatisticsGateway
    ): ForceUpdateUseCase = ForceUpdateUseCaseImpl(
        buildDataGateway,
        remoteConfigGateway,
        technicalStatisticsGateway
    )

    /**
     * The name says settings push but the return type is AppPushSettingsUseCase; it takes the same
     * push settings, push partner, preferences and logs gateways as getAppStartUseCase, without
     * system settings or GDPR.
     */
    fun getSettingsPushUseCase(
        userPreferencesGateway: UserPreferencesGateway,
        pushSettingsGateway: PushSettingsGateway,
        pushPartnerGateway: PushPartnerGateway,
        logsGateway: LogsGateway
    ): AppPushSettingsUseCase = AppPushSettingsUseCaseImpl(
        userPreferencesGateway,
        pushSettingsGateway,
        pushPartnerGateway,
        logsGateway
    )

    /**
     * Built from preferences, cloud messaging and logs; the CloudMessagingGateway type is also
     * required by getStartNavigationUseCase.
     */
    fun getCloudMessagingUseCase(
        userPreferencesGateway: UserPreferencesGateway,
        cloudMessagingGateway: CloudMessagingGateway,
        logsGateway: LogsGateway
    ): CloudMessagingUseCase = CloudMessagingUseCaseImpl(
        userPreferencesGateway,
        cloudMessagingGateway,
        logsGateway
    )

    /**
     * Takes seven gateways, passed in declared order, including the AppVariantGateway and
     * AppUiPrepareGateway that getStartNavigationUseCase also takes.
     */
    fun getSelectVariantUseCase(
        appVariantGateway: AppVariantGateway,
        appUiPrepareGateway: AppUiPrepareGateway,
        programGateway: ProgramGateway,
        remoteConfigGateway: RemoteConfigGateway,
        userPreferencesGateway: UserPreferencesGateway,
        pushPartnerGateway: PushPartnerGateway,
        logsGateway: LogsGateway
    ): SelectVariantUseCase = SelectVariantUseCaseImpl(
        appVariantGateway,
        appUiPrepareGateway,
        programGateway,
        remoteConfigGateway,
        userPreferencesGateway,
        pushPartnerGateway,
        logsGateway
    )

    /**
     * Takes nine gateways, the most of any factory here, passed straight through in declared
     * order; this is the only factory that needs ShowGateway.
     */
    fun getStartNavigationUseCase(
        cloudMessagingGateway: CloudMessagingGateway,
        gdprGateway: GdprGateway,
        appUiPrepareGateway: AppUiPrepareGateway,
        buildDataGateway: BuildDataGateway,
        remoteConfigGateway: RemoteConfigGateway,
        appVariantGateway: AppVariantGateway,
        userPreferencesGateway: UserPreferencesGateway,
        logsGateway: LogsGateway,
        showGateway: ShowGateway
    ): StartNavigationUseCase = StartNavigationUseCaseImpl(
        cloudMessagingGateway,
        gdprGateway,
        appUiPrepareGateway,
        buildDataGateway,
        remoteConfigGateway,
        appVariantGateway,
        userPreferencesGateway,
        logsGateway,
        showGateway
    )

    /**
     * Needs only the app variant and logs gateways.
     */
    fun getMainNavigationUseCase(
        appVariantGateway: AppVariantGateway,
        logsGateway: LogsGateway
    ): MainNavigationUseCase = MainNavigationUseCaseImpl(
        appVariantGateway,
        logsGateway
    )

    /**
     * Wraps the GDPR gateway with logging; GdprGateway is also required by the app start, settings
     * and start navigation factories.
     */
    fun getGdprUseCase(
        gdprGateway: GdprGateway,
        logsGateway: LogsGateway
    ): GdprUseCase = GdprUseCaseImpl(
        gdprGateway,
        logsGateway
    )

}
