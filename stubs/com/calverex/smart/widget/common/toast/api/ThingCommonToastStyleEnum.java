/* Stand-in for the vendor toast styles. */
package com.calverex.smart.widget.common.toast.api;

public enum ThingCommonToastStyleEnum {
    SUCCESS, ERROR, WARNING, INFO
}
