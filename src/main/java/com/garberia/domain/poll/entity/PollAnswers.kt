package com.garberia.domain.poll.entity

/**
 * Représente les résultats d'un sondage.
 */
interface PollAnswers{

    /**
     * Libellé de la question.
     */
    val question: String?

    /**
     * Id de la question.
     */
    val questionId: Long

    /**
     * Résultat d'une réponse avec une question.
     */
    val results: List<PollAnswer>?
}
