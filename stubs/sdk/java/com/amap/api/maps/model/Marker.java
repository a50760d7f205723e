// Stand-in for the AMap map SDK's Marker: a recorded marker; position and angle may be changed from any thread.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final boolean flat;
    private volatile LatLng position;
    private volatile float rotateAngle;
    private volatile boolean visible;
    private volatile boolean infoWindowShown;
    private volatile boolean removed;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        flat = options.isFlat();
        position = options.getPosition();
        visible = options.isVisible();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isFlat() {
        return flat;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Builds the window as the map does: the adapter's getInfoWindow, else its getInfoContents. */
    public void showInfoWindow() {
        infoWindowShown = true;
        AMap.InfoWindowAdapter adapter = map == null ? null : map.getInfoWindowAdapter();
        if (adapter != null) {
            View v = adapter.getInfoWindow(this);
            infoWindow = v != null ? v : adapter.getInfoContents(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The view the info-window adapter built at the last showInfoWindow, or null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    public boolean isRemoved() {
        return removed;
    }
}
