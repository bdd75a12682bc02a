/*
 * Holds the settings of one pairing run. Each setter returns the builder so calls can chain.
 * Nothing is checked, so unset fields stay null or 0.
 */
package com.calverex.smart.sassactivator.accesscontrol.data;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

/** The settings of one polling pairing run: how long it may take, who hears it, and what it asks the cloud about. */
public class ThingAIPadActivatorBuilder {
    /**
     * The QR presenter passes this in milliseconds: 120000 for two minutes, matching its
     * one-second ticks.
     */
    private long timeOut;
    private IThingSmartActivatorListener listener;
    private String taskId;
    private String roomId;
    private String projectId;

    public long getTimeOut() { return timeOut; }
    public ThingAIPadActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public ThingAIPadActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public String getTaskId() { return taskId; }
    public ThingAIPadActivatorBuilder setTaskId(String taskId) { this.taskId = taskId; return this; }
    public String getRoomId() { return roomId; }
    /**
     * The QR presenter stores the pad token or the install's uuid here, not a room id.
     */
    public ThingAIPadActivatorBuilder setRoomId(String roomId) { this.roomId = roomId; return this; }
    public String getProjectId() { return projectId; }
    public ThingAIPadActivatorBuilder setProjectId(String projectId) { this.projectId = projectId; return this; }
}
