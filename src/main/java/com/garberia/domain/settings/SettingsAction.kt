/*
 * Lists the actions that a settings link can carry; SettingsLinkItem pairs a title with one of
 * them.
 */
package com.garberia.domain.settings

enum class SettingsAction {
    CONTACT_ACTION,
    CONTACT_TECH_SUPPORT_ACTION,
    DARK_MODE_ACTION,
    PUSH_SETTINGS_ACTION,
    RATE_APP_ACTION,
    SHARE_APP_ACTION,
    SHOW_PRIVACY_ACTION,
    OPEN_LEGAL_NOTICE_ACTION,
    OPEN_ENVIRONMENT_API_ACTION,
    OPEN_FEATURE_TEST_SCREEN_ACTION
}
