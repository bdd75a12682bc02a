/* Stand-in for the vendor SDK's network status event, posted on ThingSdk's event bus when connectivity changes. */
package com.calverex.smart.android.base.event;

public class NetWorkStatusEventModel {
    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
