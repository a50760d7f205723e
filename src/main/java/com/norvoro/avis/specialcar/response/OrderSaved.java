package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * Reply of a new order.
 */
public class OrderSaved implements Serializable {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
