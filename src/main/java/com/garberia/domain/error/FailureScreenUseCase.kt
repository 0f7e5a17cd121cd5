/*
 * Empty interface that gives an implementing class this type and adds no behaviour.
 */
package com.garberia.domain.error

interface FailureScreenUseCase
