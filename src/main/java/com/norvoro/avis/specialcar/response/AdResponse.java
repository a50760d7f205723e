/*
 * Serializable wrapper whose only state is the aaData list of AdResult items, stored and returned
 * by reference.
 */
package com.norvoro.avis.specialcar.response;

import java.io.Serializable;
import java.util.List;

public class AdResponse implements Serializable {
    private List<AdResult> aaData;

    public List<AdResult> getAaData() {
        return aaData;
    }

    public void setAaData(List<AdResult> aaData) {
        this.aaData = aaData;
    }
}
