// Stand-in for the AMap search SDK's AMapException: the result codes the stand-in searches answer with.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** Unknown client error (the stand-in's POI data could not be read). */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;
    /** Invalid parameter (empty keyword, missing route end). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
