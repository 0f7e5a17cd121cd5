package com.garberia.domain.recommendation

/**
 * Interface de données génériques in feed.
 * Fait correspondre un id de widget à une position d'insertion.
 */
interface ListInFeedData{
    /**
     * Position suivante d'un élément.
     */
    var afterPosition: Int

    /**
     * Id d'un widget.
     */
    var widgetId: String
}
