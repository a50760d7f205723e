// Stand-in for the AMap 3D map SDK's AMap: records markers, lines, camera and listeners instead of drawing them.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the map's markers and lines in lists guarded by synchronized blocks and hides removed ones
 * from the getters. It also stores the camera target and tracks whether the location source is
 * active, drawing nothing.
 */
public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private boolean locationActive;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        synchronized (markers) {
            markers.add(marker);
        }
        return marker;
    }

    /** The markers now on the map (not removed), in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        synchronized (markers) {
            for (Marker m : markers) if (!m.isRemoved()) out.add(m);
        }
        return out;
    }

    /**
     * The options are ignored, so the line carries no points, unlike AMap, which draws the given
     * points.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline();
        synchronized (polylines) {
            polylines.add(line);
        }
        return line;
    }

    /** The lines now on the map (not removed), in the order they were added. */
    public List<Polyline> getPolylines() {
        List<Polyline> out = new ArrayList<>();
        synchronized (polylines) {
            for (Polyline p : polylines) if (!p.isRemoved()) out.add(p);
        }
        return out;
    }

    public void clear() {
        synchronized (markers) {
            for (Marker m : markers) m.remove();
            markers.clear();
        }
        synchronized (polylines) {
            for (Polyline p : polylines) p.remove();
            polylines.clear();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** The last position given to moveCamera, or null before the first move. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null && locationSource != source) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
    }

    /** true activates the location source (the locations it reports are not drawn), false deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else if (!enabled && locationActive) {
            locationActive = false;
            if (locationSource != null) locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationType(int type) {
    }

    /** onMapLoaded() is posted on the main looper. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    /**
     * The listener is dropped, so no marker tap ever reaches it, unlike AMap.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }
}
