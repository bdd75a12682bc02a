/*
 * Declares an empty singleton object with no members or state.
 */
package com.calverex.iotapp.common.utils

object IndustryCacheConstant
