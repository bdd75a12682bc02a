/* Stand-in for the vendor map SDK's place found by a search: its point and address. */
package com.calverex.smart.map.bean;

public class ThingLatLonAddress {
    public ThingLatLonPoint point;
    public String address;
}
