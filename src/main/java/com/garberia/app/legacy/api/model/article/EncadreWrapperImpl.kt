/*
 * Pairs a type string with an Encadre payload as an ElementWrapper.EncadreWrapper element.
 */
package com.garberia.app.legacy.api.model.article

import com.garberia.domain.article.entity.ElementWrapper
import com.garberia.domain.article.entity.Encadre

internal class EncadreWrapperImpl(
    override val type: String,
    override val data: Encadre
) : ElementWrapper.EncadreWrapper
