/*
 * Empty marker interface that declares no members for implementers.
 */
package com.garberia.domain.core

interface WrapperBusinessObject
