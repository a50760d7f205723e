package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * Payment reply. Only money and orderId have accessors; appId through sign are held only as string
 * fields.
 */
public class PayResponse implements Serializable {
    private double money;
    private String orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    private String timestamp;
    private String sign;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
