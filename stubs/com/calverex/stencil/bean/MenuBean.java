/* Stand-in for the vendor UI kit's laid-out menu row; firstInGroup marks the row that opens a group. */
package com.calverex.stencil.bean;

public class MenuBean extends IMenuBean {
    private boolean firstInGroup;

    public boolean isFirstInGroup() { return firstInGroup; }
    public void setFirstInGroup(boolean firstInGroup) { this.firstInGroup = firstInGroup; }
}
