/* Stand-in for the vendor device list data mapper listener. */
package com.calverex.smart.device.list.api

interface OnDataMapperListener<T>
