package com.garberia.domain.recommendation

/**
 * Données de recommendations.
 */
interface OutbrainData{

    /**
     * Id du widget articles.
     */
    var articleWidgetId: String?

    /**
     * Indique si l'application doit afficher les incitations déroulantes.
     */
    var enableArticleRecommendations: Boolean

    /**
     * Liste des widgets de type général.
     */
    val generalInFeedList: List<ListInFeedData>

    /**
     * Liste des widgets de type moments forts.
     */
    val homeInFeedList: List<ListInFeedData>
}
