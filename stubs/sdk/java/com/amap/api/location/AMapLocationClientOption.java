// Stand-in for the AMap location SDK's AMapLocationClientOption: only the location mode can be set (it is ignored).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
