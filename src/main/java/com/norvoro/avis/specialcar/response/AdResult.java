package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * One ad: page url, link to share, banner image, name and code; isShare shows the share button.
 */
public class AdResult implements Serializable {
    private String url;
    private String shareUrl;
    private String banner;
    private String name;
    private String code;
    private boolean isShare;

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getBanner() {
        return banner;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isShare() {
        return isShare;
    }
}
