/* Stand-in for the vendor device SDK's properties of a string DP. */
package com.calverex.smart.android.device.bean;

public class StringSchemaBean {
    private int maxlen;

    public int getMaxlen() { return maxlen; }
    public void setMaxlen(int maxlen) { this.maxlen = maxlen; }
}
