/*
 * Serializable wrapper holding aaData, a list of AmountDetailData entries passed in and out by the
 * same reference.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.util.List;

public class AmountDetailList implements Serializable {
    private List<AmountDetailData> aaData;

    public void setAaData(List<AmountDetailData> aaData) {
        this.aaData = aaData;
    }

    public List<AmountDetailData> getAaData() {
        return aaData;
    }
}
