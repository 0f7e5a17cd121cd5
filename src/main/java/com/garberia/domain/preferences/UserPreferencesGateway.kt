package com.garberia.domain.preferences

/**
 * Interface de sauvegarde des préférences utilisateur.
 */
interface UserPreferencesGateway{

    /**
     * Vérifie si une clé est présente.
     */
    fun contains(key: String): Boolean

    /**
     * Lis en tant que booléen une valeur identifiée par une clé.
     * @param key : Clé de la valeur à lire.
     * @param defaultValue : "null" en défaut.
     * @return Nullable de la valeur demandée.
     */
    fun readBoolean(key: String, defaultValue: Boolean? = null): Boolean?

    /**
     * Lis en tant qu'entier une valeur identifiée par une clé.
     * @param key : Clé de la valeur à lire.
     * @param defaultValue : "null" en défaut
     * @return Nullable de la valeur demandée.
     */
    fun readInt(key: String, defaultValue: Int? = null): Int?

    /**
     * Lis en tant que chaine une valeur identifiée par une clé.
     * @param key : Clé de la valeur à lire.
     * @param defaultValue : "null" en défaut.
     * @return Nullable de la valeur demandée.
     */
    fun readString(key: String, defaultValue: String? = null): String?

    /**
     * Lis en tant qu'ensemble de chaine une valeur identifiée par une clé.
     * @param key : Clé de la valeur à lire.
     * @param defaultValue : "null" en défaut.
     * @return Nullable de la valeur demandée.
     */
    fun readStringSet(key: String, defaultValue: Set<String>? = null): Set<String>?

    /**
     * Sauvegarde un booléen avec une clé associée.
     * @param key : Clé associée à la valeur à sauvegarder.
     * @param value : Valeur à sauvegarder.
     */
    fun saveBoolean(key: String, value: Boolean)

    /**
     * Sauvegarde un entier avec une clé associée.
     * @param key : Clé associée à la valeur à sauvegarder.
     * @param value : Valeur à sauvegarder.
     */
    fun saveInt(key: String, value: Int)

    /**
     * Sauvegarde une chaine avec une clé associée.
     * @param key : Clé associée à la valeur à sauvegarder.
     * @param value : Valeur à sauvegarder.
     */
    fun saveString(key: String, value: String)

    /**
     * Sauvegarde un ensemble de chaine avec une clé associée.
     * @param key : Clé associée à la valeur à sauvegarder.
     * @param value : Valeur à sauvegarder.
     */
    fun saveStringSet(key: String, value: MutableSet<String>)
}
