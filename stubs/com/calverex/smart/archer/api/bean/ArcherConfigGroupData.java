/* Stand-in for one group of the cell-list config: the group class (may be empty) and its cell classes in order. */
package com.calverex.smart.archer.api.bean;

import java.util.ArrayList;
import java.util.List;

public class ArcherConfigGroupData {
    public String group = "";
    public List<String> cells = new ArrayList<>();
}
