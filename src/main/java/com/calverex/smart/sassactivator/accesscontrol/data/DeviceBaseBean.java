package com.calverex.smart.sassactivator.accesscontrol.data;

/** A device's room choice on the bind-result page: checked puts it in the room, unchecked takes it out. */
public class DeviceBaseBean {
    private final String devId;
    private final long roomId;
    private final boolean checked;

    public DeviceBaseBean(String devId, long roomId, boolean checked) {
        this.devId = devId;
        this.roomId = roomId;
        this.checked = checked;
    }

    public String getDevId() { return devId; }
    public long getRoomId() { return roomId; }
    public boolean isChecked() { return checked; }
}
