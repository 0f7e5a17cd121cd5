package com.garberia.domain.push

/**
 * Interface de gestion des obtentions des id partenaire push.
 */
interface PushPartnerGateway{
    /**
     * Défini un id de push à une clé identifiant un partenaire.
     * @param partnerKey : Clé de mappage d'un partenaire.
     * @param value : Id de push à mappé.
     */
    fun updatePartnerKey( partnerKey: String, value: Any )
}
