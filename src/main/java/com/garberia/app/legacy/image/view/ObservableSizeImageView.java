/*
 * Passes every size change from the layout pass to at most one listener, after the base class has
 * handled it. Setting a listener replaces the previous one, and null removes it.
 */
package com.garberia.app.legacy.image.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that tells a listener when its size changes, so an image can be loaded once the
 * view is laid out.
 */
public class ObservableSizeImageView extends AppCompatImageView {

    public interface OnSizeChangedListener {
        void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
    }

    @Nullable
    private OnSizeChangedListener onSizeChangedListener;

    public ObservableSizeImageView(Context context) {
        super(context);
    }

    public ObservableSizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableSizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(@Nullable OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout the old width and height are 0, so a listener can tell the first
        // size from later changes.
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
