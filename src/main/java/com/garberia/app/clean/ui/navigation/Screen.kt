/*
 * Lists the destinations the navigation can report as current. These cover app screens, system
 * screens such as the browser or store, third-party consent and interstitial screens, and
 * ExternalApp.
 */
package com.garberia.app.clean.ui.navigation

/**
 * Constants that share a line are still separate values; ordinal and values() follow declaration
 * order, so reordering the constants changes both.
 */
enum class Screen {
    ScreenId,
    SplashScreen,
    SettingsScreen,
    SystemWebBrowser, SystemShareDialog, SystemEmailScreen,
    FeatureTestsScreen,
    DirectStudioScreen,
    RadioScreen,
    ApiEnvDialog,
    VariantSelectionScreen,
    DarkModeSettingsScreen,
    AppPushSettingsScreen,
    ThirdPartyGdprScreenNotice,
    SystemStoreScreen,
    SystemPushSettingsScreen,
    HomeScreen,
    ThirdPartyInterstitialScreen,
    ForceUpdateScreen,
    FailureScreen,
    FrequencyMapScreen,
    ArticleImageDetail,
    ThirdPartyGdprScreenPreferences,
    LoadingScreen,
    ShowsScreen,
    ArticleScreen,
    VideoPlayerScreen,
    LiveAudioScreen, LiveVideoScreen, LiveVideoDailymotionScreen,
    GetPageScreen,
    ArticleListScreen, VideoListScreen,
    AudioPlayerScreen,
    PodcastProgramScreen, PodcastChannelScreen, PodcastItemScreen,
    ExternalApp
}
