/* Stand-in for the DP kit's properties of an enum DP: its options. */
package com.calverex.smart.dp.parser.bean;

import java.util.ArrayList;
import java.util.List;

public class EnumSchemaExt {
    private List<String> range = new ArrayList<>();

    public List<String> getRange() { return range; }
    public void setRange(List<String> range) { this.range = range; }
}
