/*
 * Marker interface with no members, usable only as a type.
 */
package com.calverex.smart.device.list.api.dp.ui

interface IDpCustomContentProvider
