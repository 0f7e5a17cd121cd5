// Stand-in for the Outbrain SDK's OBRecommendation, with its thumbnail and disclosure.
package com.outbrain.OBSDK.Entities;

public interface OBRecommendation {
    interface Thumbnail { String getUrl(); }
    interface Disclosure { String getIconUrl(); String getClickUrl(); }

    String getContent();
    Thumbnail getThumbnail();
    String getSourceName();
    boolean isPaid();
    boolean isVideo();
    boolean shouldDisplayDisclosureIcon();
    Disclosure getDisclosure();
}
