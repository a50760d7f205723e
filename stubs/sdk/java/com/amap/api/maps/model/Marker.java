// Stand-in for the AMap map SDK's Marker: a recorded marker; its position may be changed from any thread.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final String title;
    private final boolean flat;
    private volatile LatLng position;
    private volatile boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        title = options.getTitle();
        flat = options.isFlat();
        position = options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    /** Always null: MarkerOptions takes no snippet. */
    public String getSnippet() {
        return null;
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

    public void setRotateAngle(float angle) {
    }

    public void setVisible(boolean visible) {
    }

    /** Builds the window as the map does: the adapter's getInfoWindow, else its getInfoContents. */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map == null ? null : map.getInfoWindowAdapter();
        if (adapter != null && adapter.getInfoWindow(this) == null) adapter.getInfoContents(this);
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
