/* Stand-in for the vendor map SDK's address of a point. */
package com.calverex.smart.map.bean;

public class ThingMapAddress {
    private final String detailedAddress;
    private final String simpleAddress;
    private final String countryCode;

    public ThingMapAddress(String detailedAddress, String simpleAddress, String countryCode) {
        this.detailedAddress = detailedAddress;
        this.simpleAddress = simpleAddress;
        this.countryCode = countryCode;
    }

    public String getDetailedAddress() { return detailedAddress; }
    public String getSimpleAddress() { return simpleAddress; }
    public String getCountryCode() { return countryCode; }
}
