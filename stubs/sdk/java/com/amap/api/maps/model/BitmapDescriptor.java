// Stand-in for the AMap map SDK's BitmapDescriptor: made from a drawable resource (not kept, nothing is drawn).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
