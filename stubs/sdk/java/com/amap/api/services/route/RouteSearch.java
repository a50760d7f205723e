// Stand-in for the AMap search SDK's RouteSearch (before 3.5.0, three listener methods): a drive route is one
// straight line from start to target; the answer (code 1000) arrives on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * Mode, passed-by points, avoid polygons and avoid road are dropped here; the AMap SDK's
         * query keeps them and applies them to the route.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        DriveRouteResult result = null;
        int code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        FromAndTo ft = query == null ? null : query.getFromAndTo();
        if (ft != null && ft.getFrom() != null && ft.getTo() != null) {
            LatLonPoint from = ft.getFrom(), to = ft.getTo();
            // The path and step carry no distance, duration or instruction here, while the AMap
            // SDK's DrivePath and DriveStep report them.
            DriveStep step = new DriveStep(Arrays.asList(from, to));
            DrivePath path = new DrivePath(Collections.singletonList(step));
            result = new DriveRouteResult(from, to, Collections.singletonList(path));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final DriveRouteResult r = result;
        final int rCode = code;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onDriveRouteSearched(r, rCode);
            }
        });
    }
}
