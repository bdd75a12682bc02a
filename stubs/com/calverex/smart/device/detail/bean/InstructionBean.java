/* Stand-in for the device-detail bundle's bean of a product's instructions (the app reads no field of it). */
package com.calverex.smart.device.detail.bean;

public class InstructionBean {
}
