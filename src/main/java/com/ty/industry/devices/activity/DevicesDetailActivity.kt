package com.ty.industry.devices.activity

/**
 * Renaming this value changes the key for every reader and writer.
 */
const val DEVICE_ID = "DeviceId"
