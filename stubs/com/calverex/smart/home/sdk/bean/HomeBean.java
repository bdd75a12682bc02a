/* Stand-in for the vendor home SDK's home: place, state, rooms, devices and the user's role in it. */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeBean {
    private long homeId;
    private String name;
    private String geoName;
    private String background;
    private int homeStatus;
    private double lat;
    private double lon;
    private String inviteName;
    private boolean admin;
    private int role;
    private int homeMode;
    private Map<String, Object> customRole;
    private List<RoomBean> rooms;
    private List<DeviceBean> deviceList = new ArrayList<>();

    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGeoName() { return geoName; }
    public void setGeoName(String geoName) { this.geoName = geoName; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public int getHomeStatus() { return homeStatus; }
    public void setHomeStatus(int homeStatus) { this.homeStatus = homeStatus; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }
    public String getInviteName() { return inviteName; }
    public void setInviteName(String inviteName) { this.inviteName = inviteName; }
    /** Whether the user may manage the home. */
    public boolean managmentStatus() { return admin; }
    public void setAdmin(boolean admin) { this.admin = admin; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getHomeMode() { return homeMode; }
    public void setHomeMode(int homeMode) { this.homeMode = homeMode; }
    public Map<String, Object> getCustomRole() { return customRole; }
    public void setCustomRole(Map<String, Object> customRole) { this.customRole = customRole; }
    public List<RoomBean> getRooms() { return rooms; }
    public void setRooms(List<RoomBean> rooms) { this.rooms = rooms; }
    public List<DeviceBean> getDeviceList() { return deviceList; }
    public void setDeviceList(List<DeviceBean> deviceList) { this.deviceList = deviceList; }
}
