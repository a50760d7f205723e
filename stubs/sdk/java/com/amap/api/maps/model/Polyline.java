// Stand-in for the AMap map SDK's Polyline: a recorded line on the map.
package com.amap.api.maps.model;

public final class Polyline {
    private volatile boolean removed;

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
