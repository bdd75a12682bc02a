/* Stand-in for the vendor device SDK's properties of a number DP. */
package com.calverex.smart.android.device.bean;

public class ValueSchemaBean {
    private int max;
    private int min;
    private int scale;
    private String unit;

    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
