package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

/**
 * Serializable record of one company customer: id, name and mobile as strings, plus two flags.
 */
public class CompanyUserData implements Serializable {
    private String custId;
    private String custName;
    private String mobile;
    /**
     * Both flags are primitive booleans, so they read false until set. Their setters are setIsVip
     * and setIsMaster, while the getters are isVip() and isMaster().
     */
    private boolean isVip;
    private boolean isMaster;

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustName() {
        return custName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isMaster() {
        return isMaster;
    }
}
