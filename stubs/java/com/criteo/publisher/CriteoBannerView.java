// Stand-in for the Criteo Publisher SDK's CriteoBannerView: an empty FrameLayout whose loads end in "no fill", posted on the main looper.
package com.criteo.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.criteo.publisher.model.BannerAdUnit;

public class CriteoBannerView extends FrameLayout {
    private CriteoBannerAdListener listener;

    public CriteoBannerView(Context context, BannerAdUnit adUnit) { super(context); }

    public void setCriteoBannerAdListener(CriteoBannerAdListener l) { listener = l; }

    public void loadAd(Bid bid) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL); });
    }
}
