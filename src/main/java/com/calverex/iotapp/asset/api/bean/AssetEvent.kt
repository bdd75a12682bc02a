/*
 * Names two asset events: addDevice and removeDevice.
 */
package com.calverex.iotapp.asset.api.bean

enum class AssetEvent {
    addDevice,
    removeDevice;
}
