/*
 * Holds one driver review as read-only values: the date as text, the reviewer's mobile and a star
 * score that may be fractional.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * One review of a driver.
 */
public class DriverListData implements Serializable {
    private String createDate;
    private String mobile;
    private double star;

    public String getCreateDate() {
        return createDate;
    }

    public String getMobile() {
        return mobile;
    }

    public double getStar() {
        return star;
    }
}
