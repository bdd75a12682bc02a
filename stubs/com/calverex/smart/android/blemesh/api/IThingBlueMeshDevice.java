/* Stand-in for the vendor BLE-mesh SDK's device handle (no radio here: no plugin makes one). */
package com.calverex.smart.android.blemesh.api;

public interface IThingBlueMeshDevice {
}
