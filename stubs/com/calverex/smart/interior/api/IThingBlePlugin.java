/* Stand-in for the vendor BLE plugin (none is bundled: PluginManager hands out null). */
package com.calverex.smart.interior.api;

public interface IThingBlePlugin {
}
