/*
 * Adds an industry identifier string to the generic marker options; every other field and default
 * is inherited.
 */
package com.calverex.smart.map.inter;

public class IndustryMapMarkerOptions extends  ThingMapMarkerOptions {

    private String industryId;

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }
}
