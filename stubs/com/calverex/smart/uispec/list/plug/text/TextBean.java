/* Stand-in for the vendor list kit's text row bean: its text and the tag its page tells rows apart by. */
package com.calverex.smart.uispec.list.plug.text;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public class TextBean implements IUIItemBean {
    private CharSequence text;
    private String tag;

    public CharSequence getText() { return text; }
    public void setText(CharSequence text) { this.text = text; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}
