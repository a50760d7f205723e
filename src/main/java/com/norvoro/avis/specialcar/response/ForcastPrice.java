package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class ForcastPrice implements Serializable {
    private FeeData price;
    private double coupon;

    public FeeData getPrice() {
        return price;
    }

    public void setPrice(FeeData price) {
        this.price = price;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public double getCoupon() {
        return coupon;
    }
}
