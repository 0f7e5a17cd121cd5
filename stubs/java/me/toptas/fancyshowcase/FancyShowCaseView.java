// Stand-in for FancyShowCaseView: a small overlay over the activity, dimmed but for a circle (the only shape) around the focused
// view, holding the inflated custom view (its listener told); a tap dismisses it when closeOnTouch is set.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final Builder b;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private FancyShowCaseView(Builder b) {
        super(b.activity);
        this.activity = b.activity;
        this.b = b;
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(b.backgroundColor);
        path.setFillType(Path.FillType.EVEN_ODD);
        if (b.closeOnTouch) setOnClickListener(v -> hide());
        if (b.layoutRes != 0) {
            View view = LayoutInflater.from(activity).inflate(b.layoutRes, this, false);
            addView(view);
            if (b.inflateListener != null) b.inflateListener.onViewInflated(view);
        }
    }

    public static void hideCurrent(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (root.getChildAt(i) instanceof FancyShowCaseView) ((FancyShowCaseView) root.getChildAt(i)).hide();
        }
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (b.focusView != null && b.focusView.getWidth() > 0) {
            int[] at = new int[2], me = new int[2];
            b.focusView.getLocationInWindow(at);
            getLocationInWindow(me);
            float r = (float) (Math.hypot(b.focusView.getWidth(), b.focusView.getHeight()) / 2 * b.radiusFactor);
            path.addCircle(at[0] - me[0] + b.focusView.getWidth() / 2f, at[1] - me[1] + b.focusView.getHeight() / 2f, r, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    public static class Builder {
        private final Activity activity;
        private View focusView;
        private boolean closeOnTouch = true;
        private double radiusFactor = 1.0;
        private int backgroundColor = 0xB3000000;
        private int layoutRes;
        private OnViewInflateListener inflateListener;

        public Builder(Activity activity) { this.activity = activity; }

        public Builder focusOn(View view) { focusView = view; return this; }

        public Builder closeOnTouch(boolean close) { closeOnTouch = close; return this; }

        /**
         * The library draws the focus in the shape given; this stub ignores the argument and
         * always cuts a circle.
         */
        public Builder focusShape(FocusShape shape) { return this; }

        public Builder focusCircleRadiusFactor(double factor) { radiusFactor = factor; return this; }

        /**
         * The library animates the focus area unless this is called; the stub never animates, so
         * the call does nothing.
         */
        public Builder disableFocusAnimation() { return this; }

        public Builder backgroundColor(int color) { backgroundColor = color; return this; }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            layoutRes = layoutResource;
            inflateListener = listener;
            return this;
        }

        public FancyShowCaseView build() { return new FancyShowCaseView(this); }
    }
}
