/*
 * Holds one flight leg with a getter and a setter for each field, so it can be filled from a reply
 * or built in code. The plan dates stay strings; nothing in the class parses them or checks their
 * format.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * One flight leg of a flight lookup. Plan dates are "yyyy-MM-dd HH:mm".
 */
public class TripInf implements Serializable {
    private String from;
    /**
     * The underscore in from_city and to_city carries into the accessor names, such as
     * getFrom_city and setTo_city.
     */
    private String from_city;
    private String to;
    private String to_city;
    private String planStartDate;
    private String planEndDate;
    /**
     * Read through isDelay() but written through setIsDelay(), so the two accessor names do not
     * match.
     */
    private boolean isDelay;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public boolean isDelay() {
        return isDelay;
    }

    public void setIsDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }
}
