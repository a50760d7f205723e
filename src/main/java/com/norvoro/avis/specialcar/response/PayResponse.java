/*
 * Serializable payment reply. money and orderId have setters, but appId through sign have only
 * getters. Outside this class, those six fields can be filled only by reflection or Java
 * deserialization.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * Payment reply: the amount, the order and the WeChat Pay request fields (appId through sign).
 */
public class PayResponse implements Serializable {
    private double money;
    private String orderId;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String noncestr;
    /**
     * timestamp is held as a String, not a number, and is returned unchanged.
     */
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

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
