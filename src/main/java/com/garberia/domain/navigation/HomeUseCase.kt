/*
 * Empty marker interface; it declares no members at all.
 */
package com.garberia.domain.navigation

interface HomeUseCase
