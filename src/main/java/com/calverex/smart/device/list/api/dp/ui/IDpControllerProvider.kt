/*
 * Contract that supplies the custom content provider for data point controls.
 */
package com.calverex.smart.device.list.api.dp.ui

interface IDpControllerProvider {

    fun getCustomContentProvider(): IDpCustomContentProvider
}
