package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the trip list. status: 0 booked, 1 user-cancelled, 2 driver-cancelled,
 * 3 force-closed, 4 in service, 5 awaiting payment, 6 completed (7 waiting for a driver).
 */
public class MyTripDetail implements Serializable {
    private String orderId;
    private int status;
    private int orderStatus;
    /** epoch milliseconds */
    private long orderStartDate;
    /** BigDecimal keeps the server's digits, so 35 prints "35" and 35.5 prints "35.5" */
    private BigDecimal payMoney;
    private String from;
    private String to;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getOrderStartDate() {
        return orderStartDate;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
