/*
 * Serializable fare breakdown: planned date and distance as longs and eight fee or money amounts
 * as doubles, each behind a plain getter and setter. Nothing here derives total from the other
 * parts; every value is held as set.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class FeeData implements Serializable {
    /**
     * The date is a long rather than a date type, so any conversion is the caller's job; unset, it
     * reads 0.
     */
    private long planDate;
    private long planDistance;
    /**
     * These names are spelled startMileFee and overTimesFee here but startMilesFee and overtimeFee
     * in FeeDetailData, so code that moves values between the two types must map them by hand.
     */
    private double startMileFee;
    private double overTimesFee;
    private double timesFee;
    private double milesFee;
    private double farMilesFee;
    private double nightFee;
    /**
     * coupon and total are independent fields, so setting one never changes the other.
     */
    private double coupon;
    private double total;

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public double getFarMilesFee() {
        return farMilesFee;
    }

    public void setFarMilesFee(double farMilesFee) {
        this.farMilesFee = farMilesFee;
    }

    public double getTimesFee() {
        return timesFee;
    }

    public void setTimesFee(double timesFee) {
        this.timesFee = timesFee;
    }

    public long getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(long planDistance) {
        this.planDistance = planDistance;
    }

    public double getOverTimesFee() {
        return overTimesFee;
    }

    public void setOverTimesFee(double overTimesFee) {
        this.overTimesFee = overTimesFee;
    }

    public double getStartMileFee() {
        return startMileFee;
    }

    public void setStartMileFee(double startMileFee) {
        this.startMileFee = startMileFee;
    }

    public double getMilesFee() {
        return milesFee;
    }

    public void setMilesFee(double milesFee) {
        this.milesFee = milesFee;
    }
}
