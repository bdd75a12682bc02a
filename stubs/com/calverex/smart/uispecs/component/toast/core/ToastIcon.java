/* Stand-in for the vendor toast icons. */
package com.calverex.smart.uispecs.component.toast.core;

public enum ToastIcon {
    RIGHT, WRONG, WARNING
}
