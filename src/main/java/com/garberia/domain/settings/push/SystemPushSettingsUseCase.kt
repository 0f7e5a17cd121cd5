/*
 * Marker type whose class openSystemPushSwitch returns inside a UseCaseResult.
 */
package com.garberia.domain.settings.push

interface SystemPushSettingsUseCase
