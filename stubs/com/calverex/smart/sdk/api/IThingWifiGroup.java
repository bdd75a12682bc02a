/* Stand-in for the vendor group SDK's group handle (the group SDK is not built in: no plugin makes one). */
package com.calverex.smart.sdk.api;

public interface IThingWifiGroup {
}
