/*
 * Takes its ratio settings from XML in init, or from setRatio, which requests a new layout, and
 * applies them in onMeasure after the normal measurement. Until a positive ratio is given, the
 * view measures like a plain image view.
 */
package com.garberia.app.legacy.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberia.R;

/**
 * An image view kept at a width / height ratio: the dominant side (width by default) is measured
 * as usual and the other follows it. Attributes as for AspectRatioRelativeLayout.
 */
public class AspectRatioImageView extends ObservableSizeImageView {

    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    private float ratio = 1f;
    private boolean ratioEnabled = false;
    private int dominantMeasurement = MEASUREMENT_WIDTH;

    /**
     * Reads no attributes, so the ratio stays off until setRatio is given a positive value.
     */
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        float value = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0f);
        // A missing or non-positive aspectRatio leaves the ratio off even if aspectRatioEnabled is
        // true. With a valid ratio, the flag defaults to on.
        if (value > 0f) {
            ratio = value;
            ratioEnabled = a.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, true);
        }
        // Any value other than MEASUREMENT_HEIGHT is treated as width-dominant in onMeasure.
        dominantMeasurement = a.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, MEASUREMENT_WIDTH);
        a.recycle();
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * A positive ratio turns the ratio on; zero or less turns it off.
     */
    public void setRatio(float ratio) {
        ratioEnabled = ratio > 0f;
        if (ratioEnabled) {
            // A non-positive value keeps the old ratio, so getRatio still returns the last
            // positive one.
            this.ratio = ratio;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!ratioEnabled) {
            return;
        }
        if (dominantMeasurement == MEASUREMENT_HEIGHT) {
            // For example, ratio 1.5 and height 201 give 301.5, which the cast truncates to a
            // width of 301.
            setMeasuredDimension((int) (getMeasuredHeight() * ratio), getMeasuredHeight());
        } else {
            // For example, ratio 1.5 and width 300 give a height of 200; the height spec is not
            // consulted here.
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / ratio));
        }
    }
}
