/*
 * Two memberless marker interfaces declared together in one file.
 */
package com.calverex.smart.device.list.api.ui

interface ListenersHolder

interface IDeviceDataApplyListener
