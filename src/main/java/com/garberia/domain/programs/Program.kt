package com.garberia.domain.programs

/**
 * Représente un programme radio.
 */
interface Program{

    /**
     * Heure de fin en chaîne de caractère.
     */
    val endTime : String?

    /**
     * Url de l'image.
     */
    val image: String?

    /**
     * Long de l'heure de fin.
     */
    val longEndTime: Long?

    /**
     * Long de l'heure de début.
     */
    val longStartTime: Long?

    /**
     * Heure de début en chaîne de caractère.
     */
    val startTime: String?

    /**
     * Url du theme.
     */
    val theme : String?

    /**
     * Titre du programme.
     */
    val title : String?
}
