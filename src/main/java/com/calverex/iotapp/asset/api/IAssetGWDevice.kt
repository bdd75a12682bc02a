package com.calverex.iotapp.asset.api

/** A gateway device of an asset. */
interface IAssetGWDevice {
    var deviceId: String
    var name: String
    var category: String
    var isOnline: Boolean
}
