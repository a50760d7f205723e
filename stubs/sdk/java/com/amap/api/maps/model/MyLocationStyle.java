// Stand-in for the AMap map SDK's MyLocationStyle: the icon of the my-location dot (not kept, nothing is drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }
}
