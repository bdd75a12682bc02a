/*
 * Declares an empty internal singleton object that holds no constants or members.
 */
package com.calverex.industry.microapp.core.constants

internal object DynamicMicroAppConstants
