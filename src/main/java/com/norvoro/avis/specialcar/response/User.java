/*
 * Serializable customer profile: token, identity, contact, city, level, code, ent, avatar and
 * email strings, an int sex and two boolean flags. All are plain fields behind setters and
 * getters, and none of them is validated.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * token is stored and returned exactly as set; nothing here checks or expires it.
     */
    private String token;
    private String custId;
    private String custName;
    private String mobile;
    /**
     * cityId and cityName are separate strings that are not kept in step; setting one leaves the
     * other unchanged.
     */
    private String cityId;
    private String level;
    private String code;
    /**
     * These flags use the same setIs setters and is getters as in CompanyUserData, but the two
     * objects are not linked, so updating one does not change the other.
     */
    private boolean isVip;
    private String ent;
    private boolean isMaster;
    private String avatar;
    private String email;
    /**
     * sex is an int whose values are not interpreted here; unset, it reads 0.
     */
    private int sex;
    private String cityName;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setEnt(String ent) {
        this.ent = ent;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getToken() {
        return token;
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

    public String getCityId() {
        return cityId;
    }

    public String getLevel() {
        return level;
    }

    public String getCode() {
        return code;
    }

    public boolean isVip() {
        return isVip;
    }

    public String getEnt() {
        return ent;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public String getCityName() {
        return cityName;
    }
}
