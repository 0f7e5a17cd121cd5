/*
 * Marker interface declaring no members of its own.
 */
package com.garberia.domain.navigation

interface InterstitialUseCase
