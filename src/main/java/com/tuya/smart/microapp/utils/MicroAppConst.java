/*
 * Defines a single shared string constant for the micro app code.
 */
package com.tuya.smart.microapp.utils;

public class MicroAppConst {

    public static final String EXTRA_LOADING_ICON = "loading_icon";
}
