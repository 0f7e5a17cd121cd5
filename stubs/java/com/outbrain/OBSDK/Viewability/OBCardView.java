// Stand-in for the Outbrain SDK's OBCardView: a plain CardView.
package com.outbrain.OBSDK.Viewability;

import android.content.Context;
import android.util.AttributeSet;
import androidx.cardview.widget.CardView;

public class OBCardView extends CardView {
    public OBCardView(Context context) { super(context); }
    public OBCardView(Context context, AttributeSet attrs) { super(context, attrs); }
}
