/* Stand-in for the vendor SDK's DeviceBean. */
package com.calverex.smart.sdk.bean;

public class DeviceBean {
}
