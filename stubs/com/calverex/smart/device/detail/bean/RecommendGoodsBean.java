/* Stand-in for the device-detail bundle's bean of goods recommended with a device (the app reads no field of it). */
package com.calverex.smart.device.detail.bean;

public class RecommendGoodsBean {
}
