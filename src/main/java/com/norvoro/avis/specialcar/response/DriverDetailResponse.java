package com.norvoro.avis.specialcar.response;

import java.util.List;

/**
 * A driver with his car picture and reviews.
 */
public class DriverDetailResponse extends DriverData {
    private List<DriverListData> aaData;
    private String carSeriesImage;

    public List<DriverListData> getAaData() {
        return aaData;
    }

    public String getCarSeriesImage() {
        return carSeriesImage;
    }
}
