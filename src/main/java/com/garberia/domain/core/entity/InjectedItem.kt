package com.garberia.domain.core.entity

/**
 * Marker interface for injected data entities.
 */
interface InjectedItem
