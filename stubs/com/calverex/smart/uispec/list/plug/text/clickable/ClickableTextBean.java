/* Stand-in for the vendor list kit's clickable text row bean. */
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ClickableTextBean extends TextBean {
}
