/*
 * Another memberless listener interface, usable only as a type.
 */
package com.calverex.smart.family.api.listener;

public interface OnLeaveFamilyListener {
}
