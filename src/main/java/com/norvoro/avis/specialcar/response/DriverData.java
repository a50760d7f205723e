/*
 * Holds the driver and car assigned to an order as read-only values; there are no setters, and an
 * unset field reads as null, or as 0 for driverStar.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * The driver and car assigned to an order. tag is the car class ("舒适型", "商务型", "豪华型").
 */
public class DriverData implements Serializable {
    private String avatar;
    private String mobile;
    private String carNo;
    private String tag;
    private String brand;
    private String seriesName;
    private String name;
    /**
     * A double, so a fractional rating such as 4.5 is kept.
     */
    private double driverStar;

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getTag() {
        return tag;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getName() {
        return name;
    }

    public double getDriverStar() {
        return driverStar;
    }
}
