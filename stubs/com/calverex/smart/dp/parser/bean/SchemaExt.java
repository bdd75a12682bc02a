/* Stand-in for the DP kit's extra schema of a DP: how its value is shown ("plain", "percent", "percent1"). */
package com.calverex.smart.dp.parser.bean;

public class SchemaExt {
    private String inputType;

    public String getInputType() { return inputType; }
    public void setInputType(String inputType) { this.inputType = inputType; }
}
