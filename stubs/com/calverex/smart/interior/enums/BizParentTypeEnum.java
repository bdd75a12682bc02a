/* Stand-in for the vendor SDK's kinds of a room member: a device or a group. */
package com.calverex.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(6), GROUP(5);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
