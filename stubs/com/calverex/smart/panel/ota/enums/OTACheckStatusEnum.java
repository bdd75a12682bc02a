/* Stand-in for the firmware-update (OTA) check's statuses. */
package com.calverex.smart.panel.ota.enums;

public enum OTACheckStatusEnum {
    NO_NEW_VERSION, READY, UPDATING, WAIT_FOR_WAKING
}
