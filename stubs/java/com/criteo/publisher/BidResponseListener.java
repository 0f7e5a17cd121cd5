// Stand-in for the Criteo Publisher SDK's BidResponseListener.
package com.criteo.publisher;

import androidx.annotation.Nullable;

public interface BidResponseListener {
    void onResponse(@Nullable Bid bid);
}
