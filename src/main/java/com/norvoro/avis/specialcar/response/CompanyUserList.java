/*
 * Serializable wrapper holding aaData, the list of CompanyUserData entries, stored and returned by
 * the same reference.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.util.List;

public class CompanyUserList implements Serializable {
    private List<CompanyUserData> aaData;

    public List<CompanyUserData> getAaData() {
        return aaData;
    }

    public void setAaData(List<CompanyUserData> aaData) {
        this.aaData = aaData;
    }
}
