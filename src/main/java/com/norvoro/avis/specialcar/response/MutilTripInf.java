package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.util.List;

/**
 * Flight lookup result: the legs of one flight number on one day.
 */
public class MutilTripInf implements Serializable {
    private List<TripInf> flights;

    public List<TripInf> getFlights() {
        return flights;
    }

    public void setFlights(List<TripInf> flights) {
        this.flights = flights;
    }
}
