/* Stand-in for the vendor activator's choice of the category-list APIs (name and version) it requests. */
package com.calverex.smart.activator.core.kit.network

object ActivatorNetworkApiVersionManager {
    var firstLevelDeviceListRequestPair: Pair<String, String>? = null
    var secondLevelDeviceListRequestPair: Pair<String, String>? = null
}
