// Stand-in for the Outbrain SDK's OBSmartFeed: a feed that never receives recommendations, so it adds no items.
package com.outbrain.OBSDK.SmartFeed;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class OBSmartFeed {
    public OBSmartFeed(String url, String widgetId, RecyclerView recyclerView, OBSmartFeedListener listener) {}

    public void setDarkMode(boolean dark) {}
    public void start() {}
    public void addCustomUI(SFItemData.SFItemType type, int layoutRes) {}
    public int getSmartFeedItemCount() { return 0; }
    public int getItemViewType(int position, int originalItemCount) { return 0; }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int originalItemCount) {}

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same empty plain View.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }
}
