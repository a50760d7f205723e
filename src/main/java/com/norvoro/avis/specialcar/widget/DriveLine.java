/*
 * Builds AMap overlays for one DrivePath and keeps a handle to each so they can be removed
 * together. addToMap first clears whatever this object drew before. It then adds a polyline in the
 * main colour, one marker per non-empty step, and start and end markers with their own icons.
 * setNodeIconVisibility works both before and after drawing.
 */
package com.norvoro.avis.specialcar.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: one line from start through every step's points to the
 * target, start and end markers, and a node marker where each step begins.
 */
public class DriveLine {
    private final AMap aMap;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    private final int color;
    /**
     * addToMap reads this when it creates node markers, so a choice made before drawing still
     * applies.
     */
    private boolean nodeIconVisible = true;
    private Polyline polyline;
    /**
     * Holds the start and end markers; node markers are kept in a separate list so only they are
     * toggled.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Marker> nodeMarkers = new ArrayList<>();

    public DriveLine(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        this.path = path;
        this.start = Util.convertToLatLng(start);
        this.end = Util.convertToLatLng(target);
        color = context.getResources().getColor(R.color.colorMain);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : nodeMarkers) {
            marker.setVisible(visible);
        }
    }

    public void addToMap() {
        // Clearing first means a second call to addToMap redraws instead of stacking a second
        // copy.
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        List<DriveStep> steps = path.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLonPoint> line = step.getPolyline();
                // A step without points adds neither a node marker nor any line points.
                if (line == null || line.isEmpty()) {
                    continue;
                }
                // The node marker sits on the first point of the step.
                nodeMarkers.add(aMap.addMarker(new MarkerOptions()
                        .position(Util.convertToLatLng(line.get(0))).visible(nodeIconVisible)));
                for (LatLonPoint p : line) {
                    points.add(Util.convertToLatLng(p));
                }
            }
        }
        // Start and target are added even if the path's own points begin or end elsewhere, so the
        // line always joins the two markers.
        points.add(end);
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(color).width(18f));
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.line_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.line_end))));
    }

    /**
     * A second call does nothing more, since the polyline handle is nulled and both lists are
     * cleared.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        markers.clear();
        nodeMarkers.clear();
    }
}
