/*
 * Serializable record of one amount entry: createDate and numType kept as strings and amount as a
 * double, with setters and getters that store and return the fields unchanged.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class AmountDetailData implements Serializable {
    private String createDate;
    private String numType;
    private double amount;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setNumType(String numType) {
        this.numType = numType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNumType() {
        return numType;
    }

    public double getAmount() {
        return amount;
    }
}
