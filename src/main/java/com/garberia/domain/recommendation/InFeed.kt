package com.garberia.domain.recommendation

/**
 * Représente une class in feed associé à l'api Outbrain. suivant description du vendorRequest,
 * la clé de la source est la clé de mappage avec une source in feed. si alors cette clé obtiendra un
 * couple clé-valeur avec une information en valeur.
 */
interface InFeed {
    /**
     * These nullable fields are mutable and may stay null; callers must handle a missing
     * disclosure, image or source.
     */
    var disclosureClickUrl: String?
    var disclosureIconUrl: String?
    var imgUrl: String?
    var obUrl: String?
    var shouldDisplayDisclosure: Boolean?
    var source: String?
    var title: String?

    /**
     * Url du partenaire In Feed.
     */
    val url: String

    /**
     * Type connexe de [Any].
     * Une clé doit avoir une valeur. La valeur correspond à la source de la class In Feed imbriqué.
     */
    var vendorRequest: Any?

    /**
     * Id du widget.
     */
    val widgetId: String

    /**
     * Index du widget.
     */
    val widgetIndex: Int
    /**
     * Null on isPaid or isVideo means unknown, distinct from false; check explicitly rather than
     * treating null as false.
     */
    var isPaid: Boolean?
    var isVideo: Boolean?
}
