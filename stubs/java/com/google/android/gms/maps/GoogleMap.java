// Stand-in for Google Maps' GoogleMap (play-services-maps), which draws through the Google Play services
// app: keeps the added markers, the camera and the one shown info window, and draws them on a plain
// surface (markers as dots, the info window as a view above its marker).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final Surface surface;
    private final Marker.Host host = this::showInfoWindow;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private InfoWindowAdapter adapter;
    private Marker shown;
    private View window;

    GoogleMap(Context context) {
        surface = new Surface(context);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        markers.add(marker);
        surface.invalidate();
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps to the new target and zoom at once, unlike Google Maps, which animates
        // the move over time.
        target = update.target;
        zoom = update.zoom;
        surface.requestLayout();
        surface.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        View view = adapter == null ? null : adapter.getInfoWindow(marker);
        if (view == null && adapter != null) view = adapter.getInfoContents(marker);
        if (view == null) {
            TextView text = new TextView(surface.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        if (window != null) surface.removeView(window);
        shown = marker;
        window = view;
        // The adapter's view is added as a live child, so its own touch handling still works,
        // unlike Google Maps, which draws the info window as a still image.
        surface.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The plain map surface: Web Mercator pixels (256 dp for the world at zoom 0) around the camera. */
    final class Surface extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        Surface(Context context) {
            super(context);
            dp = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(0xD6, 0xE4, 0xD0));
        }

        private float x(LatLng p) {
            return getWidth() / 2f + (float) ((p.longitude - target.longitude) / 360 * scale());
        }

        private float y(LatLng p) {
            return getHeight() / 2f - (float) ((mercator(p.latitude) - mercator(target.latitude)) / (2 * Math.PI) * scale());
        }

        private double scale() {
            return 256 * dp * Math.pow(2, zoom);
        }

        private double mercator(double latitude) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            for (Marker marker : markers) canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 6 * dp, paint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // the info window takes the size its content asks for, as on a real map
            if (window != null) window.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (window != null && shown != null) {
                int x = Math.round(x(shown.getPosition())) - window.getMeasuredWidth() / 2;
                int y = Math.round(y(shown.getPosition()) - 8 * dp) - window.getMeasuredHeight();
                window.layout(x, y, x + window.getMeasuredWidth(), y + window.getMeasuredHeight());
            }
        }
    }
}
