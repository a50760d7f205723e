/*
 * Serializable detailed fare record: fee amounts, the quantities they relate to, an estimate group
 * and the final money figures, all behind plain getters and setters. It does no arithmetic, so
 * whoever fills the object keeps totals, discounts and deductions consistent. OrderDetailResponse
 * holds one in its feeData field.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class FeeDetailData implements Serializable {
    /**
     * Fees are doubles while the quantities beside them (fromMiles, distance, nightMiles,
     * overtime) are longs, so fractional quantities cannot be stored.
     */
    private double startMilesFee;
    private double milesFee;
    private long fromMiles;
    private double timeFee;
    private double distanceFee;
    private double farMilesFee;
    private long fromTime;
    private long distance;
    private long nightMiles;
    private double nightFee;
    /**
     * overtime holds its quantity as a long next to overtimeFee; the two are stored separately,
     * and nothing here multiplies one by a rate.
     */
    private long overtime;
    private double overtimeFee;
    /**
     * The three useEstimate fields form a separate group: a date and a distance as longs and a
     * money figure as a double, each 0 until set.
     */
    private long useEstimateDate;
    private long useEstimateDistance;
    private double useEstimateMoney;
    /**
     * The discount here is couponDiscount, a different name from the coupon field in FeeData, so
     * code reading both types must use the right name.
     */
    private double couponDiscount;
    /**
     * orderMoney, deductCustMoney and total are independent. For example, setting orderMoney to 50
     * and deductCustMoney to 20 leaves total at its last set value, not 30.
     */
    private double orderMoney;
    private double deductCustMoney;
    private double total;
    /**
     * planDistance is a long here, as it is in FeeData and OrderDetailResponse.
     */
    private long planDistance;

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getDeductCustMoney() {
        return deductCustMoney;
    }

    public void setDeductCustMoney(double deductCustMoney) {
        this.deductCustMoney = deductCustMoney;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getFarMilesFee() {
        return farMilesFee;
    }

    public void setFarMilesFee(double farMilesFee) {
        this.farMilesFee = farMilesFee;
    }

    public long getPlanDistance() {
        return planDistance;
    }

    public void setPlanDistance(long planDistance) {
        this.planDistance = planDistance;
    }

    public void setFromMiles(long fromMiles) {
        this.fromMiles = fromMiles;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setStartMilesFee(double startMilesFee) {
        this.startMilesFee = startMilesFee;
    }

    public void setMilesFee(double milesFee) {
        this.milesFee = milesFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }

    public void setOvertimeFee(double overtimeFee) {
        this.overtimeFee = overtimeFee;
    }

    public void setUseEstimateMoney(double useEstimateMoney) {
        this.useEstimateMoney = useEstimateMoney;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setNightMiles(long nightMiles) {
        this.nightMiles = nightMiles;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setUseEstimateDate(long useEstimateDate) {
        this.useEstimateDate = useEstimateDate;
    }

    public void setUseEstimateDistance(long useEstimateDistance) {
        this.useEstimateDistance = useEstimateDistance;
    }

    public long getFromMiles() {
        return fromMiles;
    }

    public long getFromTime() {
        return fromTime;
    }

    public double getStartMilesFee() {
        return startMilesFee;
    }

    public double getMilesFee() {
        return milesFee;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public double getNightFee() {
        return nightFee;
    }

    public double getOvertimeFee() {
        return overtimeFee;
    }

    public double getUseEstimateMoney() {
        return useEstimateMoney;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public long getDistance() {
        return distance;
    }

    public long getNightMiles() {
        return nightMiles;
    }

    public long getOvertime() {
        return overtime;
    }

    public long getUseEstimateDate() {
        return useEstimateDate;
    }

    public long getUseEstimateDistance() {
        return useEstimateDistance;
    }
}
