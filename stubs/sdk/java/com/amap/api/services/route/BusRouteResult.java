// Stand-in for the AMap search SDK's BusRouteResult: never produced (only drive routes are searched).
package com.amap.api.services.route;

public class BusRouteResult {
}
