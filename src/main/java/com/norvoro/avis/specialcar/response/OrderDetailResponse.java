/*
 * Serializable snapshot of one order's details: start time in several forms, two status ints,
 * three coordinate pairs with pickup and drop-off addresses, planned distance and time, the nested
 * FeeDetailData and OrderStar, and driver and wait values. Every member is a plain field behind a
 * getter and setter, so nothing keeps the values consistent with one another.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class OrderDetailResponse implements Serializable {
    /**
     * The start time comes both as the long orderStartDate and as the strings orderStartDay,
     * orderStartMinute and orderStartWeek. Each is set separately, so changing one does not update
     * the others.
     */
    private long orderStartDate;
    private String orderStartDay;
    private String orderStartMinute;
    private String orderStartWeek;
    /**
     * status and orderStatus are two distinct ints with no mapping between them here; both read 0
     * until set.
     */
    private int status;
    private int orderStatus;
    /**
     * This unprefixed pair is a third coordinate pair, separate from the from and to pairs. All
     * coordinates are doubles that default to 0.0, which is also a valid coordinate, so 0 does not
     * mark a position as unset.
     */
    private double longitude;
    private double latitude;
    private double fromLongitude;
    private double fromLatitude;
    private double toLongitude;
    private double toLatitude;
    private String from;
    private String to;
    private long planDistance;
    /**
     * planSpend is a long while remainPlanSpend and waitTime are strings; this class derives none
     * of them from the others.
     */
    private long planSpend;
    private String remainPlanSpend;
    /**
     * feeData and star are references that stay null until set, so callers must check them before
     * reading their fields.
     */
    private FeeDetailData feeData;
    private String waitTime;
    private String driverId;
    private OrderStar star;
    /**
     * ent is a plain string kept as given; User has a field with the same name.
     */
    private String ent;

    public String getEnt() {
        return ent;
    }

    public void setEnt(String ent) {
        this.ent = ent;
    }

    public OrderStar getStar() {
        return star;
    }

    public void setStar(OrderStar star) {
        this.star = star;
    }

    public String getRemainPlanSpend() {
        return remainPlanSpend;
    }

    public void setRemainPlanSpend(String remainPlanSpend) {
        this.remainPlanSpend = remainPlanSpend;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public double getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(double fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public double getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(double fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public double getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(double toLongitude) {
        this.toLongitude = toLongitude;
    }

    public double getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(double toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(long planDistance) {
        this.planDistance = planDistance;
    }

    public long getPlanSpend() {
        return planSpend;
    }

    public void setPlanSpend(long planSpend) {
        this.planSpend = planSpend;
    }

    public String getOrderStartDay() {
        return orderStartDay;
    }

    public void setOrderStartDay(String orderStartDay) {
        this.orderStartDay = orderStartDay;
    }

    public String getOrderStartMinute() {
        return orderStartMinute;
    }

    public void setOrderStartMinute(String orderStartMinute) {
        this.orderStartMinute = orderStartMinute;
    }

    public String getOrderStartWeek() {
        return orderStartWeek;
    }

    public void setOrderStartWeek(String orderStartWeek) {
        this.orderStartWeek = orderStartWeek;
    }

    public long getOrderStartDate() {
        return orderStartDate;
    }

    public void setOrderStartDate(long orderStartDate) {
        this.orderStartDate = orderStartDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public FeeDetailData getFeeData() {
        return feeData;
    }

    public void setFeeData(FeeDetailData feeData) {
        this.feeData = feeData;
    }
}
