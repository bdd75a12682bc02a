/* Stand-in for the camera SDK's recorded piece: its start and end, in seconds. */
package com.calverex.smart.android.camera.sdk.bean;

public class RecordPiece {
    private long startTime;
    private long endTime;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
