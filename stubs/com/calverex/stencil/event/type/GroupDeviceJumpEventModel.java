/* Stand-in for the vendor UI kit's event posted when a group is created: the group to open. */
package com.calverex.stencil.event.type;

public class GroupDeviceJumpEventModel {
    private final long groupId;

    public GroupDeviceJumpEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
