/*
 * Generic marker interface over T; it declares no members here.
 */
package com.calverex.smart.device.list.api.data

interface IDeviceFilter<T>
