package com.garberia.domain.push

/**
 * Represente les données de gestion des catégories de push.
 * Possèdes les listes de partenaires ainsi que les catégories de push à inclure ou exclure
 * dans l'appel API.
 */
data class PushCategory(
    val id: String,
    val partnerKey: String?,
    val title: String,
    var isEnabled: Boolean? = null,
    var isChecked: Boolean? = null,
    val isCheckedDefault: Boolean,
    var includeOnChecked: Set<String>? = null,
    var excludeOnChecked: Set<String>? = null,
    var includeOnUnChecked: Set<String>? = null,
    var excludeOnUnChecked: Set<String>? = null
) {

    /**
     * Hash uses only id, matching equals, so sets and maps keep one entry per id whatever the
     * flags hold.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Two categories with the same id are equal even if their titles or checked states differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is PushCategory && other.id == id
    }
}
