package com.garberia.domain.poll.entity

/**
 * Représente le résultat d'une réponse à un sondage.
 */
interface PollAnswer{

    /**
     * Id de la réponse.
     */
    val id: Long

    /**
     * Pourcentage du nombre de réponses associées à cette réponse.
     */
    val percentage: Int

    /**
     * Libellé de la réponse.
     */
    val value: String?
}
