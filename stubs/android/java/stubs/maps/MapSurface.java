// Part of the stand-in for Google Play services' map renderer (see CreatorImpl): the view the real
// renderer would draw the map into. Here it is a plain background with one view per visible marker
// at the marker's projected position (its icon, its title as the content description) and the open
// info window above its marker, built from the map's InfoWindowAdapter as the real renderer builds
// it. A tap on a marker, on the info window or on the map goes to MapDelegate.
package stubs.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public final class MapSurface extends FrameLayout {

    public MapDelegate map;
    private final Map<MarkerDelegate, ImageView> markerViews = new LinkedHashMap<>();
    private View infoWindow;

    MapSurface(Context context) {
        super(context);
        setBackgroundColor(0xFFE5E3DF);
    }

    void addMarker(MarkerDelegate marker) {
        ImageView view = new ImageView(getContext());
        view.setOnClickListener(v -> map.onMarkerTapped(marker));
        markerViews.put(marker, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateMarker(marker);
    }

    void updateMarker(MarkerDelegate marker) {
        ImageView view = markerViews.get(marker);
        if (view == null) return;
        MarkerIcon icon = marker.icon != null ? marker.icon : new MarkerIcon(null, 0, 0.0f);
        view.setImageDrawable(icon.drawable(getContext()));
        view.setContentDescription(marker.title);
        view.setAlpha(marker.alpha);
        view.setRotation(marker.rotation);
        view.setZ(marker.zIndex);
        view.setVisibility(marker.visible ? VISIBLE : GONE);
        place(marker, view);
    }

    void removeMarker(MarkerDelegate marker) {
        View view = markerViews.remove(marker);
        if (view != null) removeView(view);
    }

    void showInfoWindow(MarkerDelegate marker, View window, View contents) {
        hideInfoWindow();
        if (window == null) {
            // The real renderer's default frame around the adapter's contents, or around the
            // marker's title and snippet.
            LinearLayout frame = new LinearLayout(getContext());
            frame.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            frame.setBackground(background);
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            if (contents != null) {
                frame.addView(contents);
            } else {
                TextView title = new TextView(getContext());
                title.setText(marker.title);
                frame.addView(title);
                if (marker.snippet != null) {
                    TextView snippet = new TextView(getContext());
                    snippet.setText(marker.snippet);
                    frame.addView(snippet);
                }
            }
            window = frame;
        }
        if (window.getParent() != null) ((android.view.ViewGroup) window.getParent()).removeView(window);
        window.setOnClickListener(v -> map.onInfoWindowTapped(marker));
        window.setZ(Float.MAX_VALUE);
        infoWindow = window;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeAll();
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    /** Puts every marker view (and the info window) where the current camera shows it. */
    void placeAll() {
        for (Map.Entry<MarkerDelegate, ImageView> entry : markerViews.entrySet()) {
            place(entry.getKey(), entry.getValue());
        }
        invalidate();
    }

    private void place(MarkerDelegate marker, View view) {
        if (marker.position == null) return;
        Point point = map.toScreen(marker.position);
        view.setTranslationX(point.x - marker.anchorU * view.getMeasuredWidth());
        view.setTranslationY(point.y - marker.anchorV * view.getMeasuredHeight());
        if (infoWindow != null && map.infoWindowMarker == marker) {
            infoWindow.setTranslationX(point.x + (marker.infoWindowAnchorU - marker.anchorU) * view.getMeasuredWidth()
                    - infoWindow.getMeasuredWidth() / 2f);
            infoWindow.setTranslationY(point.y + (marker.infoWindowAnchorV - marker.anchorV) * view.getMeasuredHeight()
                    - infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeAll();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) map.onLaidOut();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onMapTapped(new Point(Math.round(event.getX()), Math.round(event.getY())));
        }
        return true;
    }
}
