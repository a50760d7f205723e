/*
 * Serializable wallet summary: point as a long, money as a double and coupons as an int, so
 * coupons holds only whole numbers. All three read 0 until set.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class WalletDetail implements Serializable{
    private long point;
    private double money;
    private int coupons;

    public void setPoint(long point) {
        this.point = point;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public long getPoint() {
        return point;
    }

    public double getMoney() {
        return money;
    }

    public int getCoupons() {
        return coupons;
    }
}
