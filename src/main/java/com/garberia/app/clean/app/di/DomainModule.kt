/*
 * Builds domain use cases on demand by passing gateways from the other DI modules into the
 * matching Domain factory. The object holds no state and calls the Domain factory again on every
 * provide call, so sharing of gateway instances depends only on the module that supplies each
 * gateway. Providers that reach UiModule, ResourcesModule or StatisticsModule need that module's
 * injectApp to have run with a still-reachable Application, or they throw.
 */
package com.garberia.app.clean.app.di

import com.garberia.domain.Domain
import com.garberia.domain.appstart.AppStartUseCase
import com.garberia.domain.appvariant.SelectVariantUseCase
import com.garberia.domain.cloudmessaging.CloudMessagingUseCase
import com.garberia.domain.forceupdate.ForceUpdateUseCase
import com.garberia.domain.frequency.FrequencyMapUseCase
import com.garberia.domain.gdpr.GdprUseCase
import com.garberia.domain.navigation.MainNavigationUseCase
import com.garberia.domain.navigation.StartNavigationUseCase
import com.garberia.domain.settings.SettingsUseCase
import com.garberia.domain.settings.darkmode.SettingsDarkModeUseCase
import com.garberia.domain.settings.push.AppPushSettingsUseCase
import com.garberia.domain.splashscreen.SplashScreenUseCase

object DomainModule {
    /**
     * Arguments are evaluated left to right, so an unattached UiModule fails on the first
     * argument, before any device or preference gateway is created.
     */
    fun provideAppStartUseCase(): AppStartUseCase =
        Domain.getAppStartUseCase(
            UiModule.providePushSettingsGateway(),
            UiModule.providePushPartnerGateway(),
            DeviceDataModule.provideUserPreferencesGateway(),
            DeviceFeaturesModule.provideSystemSettingsGateway(),
            UiModule.provideGdprGateway(),
            DeviceFeaturesModule.provideLogsGateway(),
        )

    /**
     * Needs no Application injection from the modules shown here; it relies only on the device
     * data and device features modules.
     */
    fun provideSettingsDarkModeUseCase(): SettingsDarkModeUseCase =
        Domain.getSettingsDarkModeUseCase(
            DeviceDataModule.provideUserPreferencesGateway(),
            DeviceFeaturesModule.provideSystemSettingsGateway(),
        )

    /**
     * The GDPR gateway passed here is the one cached in UiModule, or a fresh one if the cached
     * gateway reports itself terminated.
     */
    fun provideSettingsUseCase(): SettingsUseCase =
        Domain.getSettingsUseCase(
            BuildDataModule.provideBuildDataGateway(),
            DeviceDataModule.provideSettingsItemsGateway(),
            UiModule.provideGdprGateway(),
            DeviceFeaturesModule.provideLogsGateway(),
            WebDataModule.provideRemoteConfigGateway()
        )

    /**
     * Throws if ResourcesModule.injectApp has not run or the Application has been collected.
     */
    fun provideSplashScreenUseCase(): SplashScreenUseCase =
        Domain.getSplashScreenUseCase(
            BuildDataModule.provideBuildDataGateway(),
            ResourcesModule.provideSplashScreenResourcesGateway()
        )

    /**
     * Uses location and frequency sources only, so it never touches the Application-backed modules
     * shown here.
     */
    fun provideFrequencyMapUseCase(): FrequencyMapUseCase =
        Domain.getFrequencyMapUseCase(
            DeviceFeaturesModule.provideLocationGateway(),
            WebDataModule.provideFrequenciesGateway()
        )

    fun provideSettingsPushUseCase(): AppPushSettingsUseCase =
        Domain.getSettingsPushUseCase(
            DeviceDataModule.provideUserPreferencesGateway(),
            UiModule.providePushSettingsGateway(),
            UiModule.providePushPartnerGateway(),
            DeviceFeaturesModule.provideLogsGateway()
        )

    /**
     * The statistics gateway comes from StatisticsModule's lazy holder, so every ForceUpdate use
     * case built here gets the same instance once the first build succeeds.
     */
    fun provideForceUpdateUseCase(): ForceUpdateUseCase =
        Domain.getForceUpdateUseCase(
            BuildDataModule.provideBuildDataGateway(),
            WebDataModule.provideRemoteConfigGateway(),
            StatisticsModule.provideTechnicalStatisticsGateway()
        )

    /**
     * The app variant gateway is reused across calls, while the UI prepare and push partner
     * gateways are created anew each time.
     */
    fun provideSelectVariantUseCase(): SelectVariantUseCase =
        Domain.getSelectVariantUseCase(
            UiModule.provideAppVariantGateway(),
            UiModule.provideAppUiPrepareGateway(),
            WebDataModule.provideProgramGateway(),
            WebDataModule.provideRemoteConfigGateway(),
            DeviceDataModule.provideUserPreferencesGateway(),
            UiModule.providePushPartnerGateway(),
            DeviceFeaturesModule.provideLogsGateway()
        )

    fun provideCloudMessagingUseCase(): CloudMessagingUseCase =
        Domain.getCloudMessagingUseCase(
            DeviceDataModule.provideUserPreferencesGateway(),
            DeviceFeaturesModule.provideCloudMessagingGateway(),
            DeviceFeaturesModule.provideLogsGateway()
        )

    /**
     * Needs the widest set of gateways, including the GDPR and app variant gateways that UiModule
     * caches, so several use cases share that state with it.
     */
    fun provideStartNavigationUseCase(): StartNavigationUseCase =
        Domain.getStartNavigationUseCase(
            DeviceFeaturesModule.provideCloudMessagingGateway(),
            UiModule.provideGdprGateway(),
            UiModule.provideAppUiPrepareGateway(),
            BuildDataModule.provideBuildDataGateway(),
            WebDataModule.provideRemoteConfigGateway(),
            UiModule.provideAppVariantGateway(),
            DeviceDataModule.provideUserPreferencesGateway(),
            DeviceFeaturesModule.provideLogsGateway(),
            WebDataModule.provideShowGateway()
        )

    /**
     * The variant gateway shared with the start navigation and select variant use cases keeps them
     * on one variant object.
     */
    fun provideMainNavigationUseCase(): MainNavigationUseCase =
        Domain.getMainNavigationUseCase(
            UiModule.provideAppVariantGateway(),
            DeviceFeaturesModule.provideLogsGateway()
        )

    /**
     * A terminated GDPR gateway is replaced on the next call, so a use case built earlier may hold
     * an older instance than one built now.
     */
    fun provideGdprUseCase(): GdprUseCase =
        Domain.getGdprUseCase(
            UiModule.provideGdprGateway(),
            DeviceFeaturesModule.provideLogsGateway()
        )
}
