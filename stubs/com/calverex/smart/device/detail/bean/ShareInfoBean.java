/* Stand-in for the device-detail bundle's bean of where a shared device came from (the app reads no field of it). */
package com.calverex.smart.device.detail.bean;

public class ShareInfoBean {
}
