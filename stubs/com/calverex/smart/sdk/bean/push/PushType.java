/* Stand-in for the vendor push SDK's kinds of push message. */
package com.calverex.smart.sdk.bean.push;

public enum PushType {
    PUSH_ALARM, PUSH_FAMILY, PUSH_NOTIFY, PUSH_MARKETING
}
