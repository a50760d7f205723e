package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * The rating of an order; isStar is true once it has been rated.
 */
public class OrderStar implements Serializable {
    private boolean isStar;
    private float star;
    private String remark;

    public boolean isStar() {
        return isStar;
    }

    public float getStar() {
        return star;
    }

    public String getRemark() {
        return remark;
    }
}
