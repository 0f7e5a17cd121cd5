// Stand-in for the Smart AdServer SDK's SASAdPlacement: the site/page/format/target of an ad request.
package com.smartadserver.android.library.model;

public class SASAdPlacement {
    /**
     * Every constructor drops its arguments.
     */
    public SASAdPlacement(long siteId, long pageId, long formatId, String target, String supplyChain) {}
    public SASAdPlacement(long siteId, int pageId, int formatId, String target, String supplyChain) {}
    public SASAdPlacement(int siteId, String pageId, int formatId, String target) {}
}
