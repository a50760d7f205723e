// Stand-in for the AMap search SDK's Tip: one input suggestion (a place of the POI data file).
package com.amap.api.services.help;

public class Tip {
    Tip() {
    }
}
