/*
 * Declares a use case whose single action shows the legal notice.
 */
package com.garberia.domain.settings.legalnotice

interface LegalNoticeUseCase {
    fun showLegalNotice()
}
