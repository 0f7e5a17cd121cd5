// Stand-in for the Outbrain SDK's SFItemData: only its item types.
package com.outbrain.OBSDK.SmartFeed;

public class SFItemData {
    public enum SFItemType { SF_HEADER, SINGLE_ITEM, STRIP_THUMBNAIL_ITEM, GRID_TWO_ITEMS_IN_LINE }
}
