// Stand-in for the Outbrain SDK's OBRequest: the page URL and widget of a recommendation request.
package com.outbrain.OBSDK.FetchRecommendations;

public class OBRequest {
    /**
     * All three arguments are dropped, so no request built here carries a URL or a widget.
     */
    public OBRequest(String url, int widgetIndex, String widgetId) {}
}
