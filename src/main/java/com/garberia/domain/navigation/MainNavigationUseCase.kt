/*
 * Observable use case for main navigation, adding no members of its own.
 */
package com.garberia.domain.navigation

import com.garberia.domain.core.ObservableUseCase

interface MainNavigationUseCase : ObservableUseCase
