/* Stand-in for the vendor list kit's text row bean with an icon before the title (d sets the drawable). */
package com.calverex.smart.uispec.list.plug.text.icontitle;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class IconTitleBean extends TextBean {
    private int iconRes;

    public void d(int iconRes) { this.iconRes = iconRes; }
    public int getIconRes() { return iconRes; }
}
