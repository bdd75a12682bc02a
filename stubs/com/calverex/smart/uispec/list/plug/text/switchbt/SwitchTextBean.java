/* Stand-in for the vendor list kit's switch row bean: the title and whether the switch is on. */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import com.calverex.smart.uispec.list.plug.text.TextBean;

public class SwitchTextBean extends TextBean {
    private boolean switchState;

    public boolean getSwitchState() { return switchState; }
    public void setSwitchState(boolean switchState) { this.switchState = switchState; }
}
