// Stand-in for the AMap search SDK's DriveStep: one stretch of a drive route and its polyline.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = new ArrayList<>(polyline);
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
