package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper whose aaData holds the trip rows.
 */
public class MyTripList implements Serializable {
    private List<MyTripDetail> aaData;

    public List<MyTripDetail> getAaData() {
        return aaData;
    }
}
