/* Stand-in for the vendor device list configuration, made through its Builder. */
package com.calverex.smart.device.list.api.bean

class DeviceListConfig private constructor() {
    class Builder {
        fun build() = DeviceListConfig()
    }
}
