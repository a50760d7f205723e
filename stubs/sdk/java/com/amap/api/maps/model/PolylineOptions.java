// Stand-in for the AMap map SDK's PolylineOptions: the points, colour and width of a line (not kept, nothing is drawn).
package com.amap.api.maps.model;

public final class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }
}
