/* Stand-in for the vendor list kit's button row bean. */
package com.calverex.smart.uispec.list.plug.text.button;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class ButtonTextBean extends TextBean {
}
