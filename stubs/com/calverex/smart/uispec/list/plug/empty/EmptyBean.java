/* Stand-in for the vendor list kit's spacer row bean: c sets its colour resource, d its height in dp. */
package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public class EmptyBean implements IUIItemBean {
    private int colorRes;
    private int heightDp;

    public void c(int colorRes) { this.colorRes = colorRes; }
    public void d(int heightDp) { this.heightDp = heightDp; }
    public int getColorRes() { return colorRes; }
    public int getHeightDp() { return heightDp; }
}
