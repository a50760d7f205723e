package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * Path of a web page, relative to LocalContext.BASE_URL.
 */
public class WebUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
