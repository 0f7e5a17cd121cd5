/*
 * Marker interface with no members of its own.
 */
package com.garberia.domain.navigation

interface GdprScreenNoticeUseCase
