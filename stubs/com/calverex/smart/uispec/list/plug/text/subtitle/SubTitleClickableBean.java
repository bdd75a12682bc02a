/* Stand-in for the vendor list kit's text row bean with a subtitle on its right (b sets it). */
package com.calverex.smart.uispec.list.plug.text.subtitle;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class SubTitleClickableBean extends TextBean {
    private String subTitle;

    public void b(String subTitle) { this.subTitle = subTitle; }
    public String getSubTitle() { return subTitle; }
}
