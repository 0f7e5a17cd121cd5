/*
 * Empty marker interface declaring no members.
 */
package com.garberia.domain.navigation

interface FinishNavigationUseCase
