/*
 * Holds a group's attributes (name, id, description, color, image, remark, location, tags, member
 * ids, device lists and flags), created through the nested Builder. A caller chains Builder
 * setters, each returning the same Builder, then calls build(), whose private constructor copies
 * every Builder field into a new instance. Lists are copied by reference, so the built object and
 * its Builder share the same list objects. Most getters turn a null string into "" and a null
 * device list into a new empty list, so callers need no null checks.
 */
package com.calverex.group_usecase_api.builder;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GroupBuilder {
    /**
     * 父id 默认是-1
     */
    Long parentId = -1L;

    /**
     * groupName 名称
     */
    String name;

    /**
     * 群组的 groupId
     */
    long groupId;
    /**
     * 图片
     */
    String image;


    /**
     * 描述
     */
    String description;


    /**
     * 备注
     */
    String remark;

    /**
     * 颜色
     */
    String color;

    /**
     *  标签
     */
    List<String> tags;

    /**
     *  成员ID
     */
    List<String> memberIds;

    private String sourceKey;

    /**
     * 位置
     */
    String location;


    ArrayList<DeviceBean> devices;

    ArrayList<DeviceBean> subDevices;

    /**
     * 设备组code
     */
    String code;

    boolean enabled = false;


    /**
     * 设备列表
     */
    ArrayList<DeviceBean> deviceList;

    public ArrayList<DeviceBean> getDevices() {
        // The empty list made for a null field is not stored, so anything added to it is lost;
        // getDeviceList and getSubDevices work the same way.
        return devices == null ? new ArrayList<>() : devices;
    }

    public ArrayList<DeviceBean> getDeviceList() {
        return deviceList == null ? new ArrayList<>() : deviceList;
    }

    public String getLocation() {
        return location == null ? "" : location;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Is -1 when setGroupId was never called on the Builder.
     */
    public long getGroupId() {
        return groupId;
    }

    public String getCode() {
        // Unlike the string getters around it, this can return null when no code was set.
        return code;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public ArrayList<DeviceBean> getSubDevices() {
        return subDevices == null ? new ArrayList<>() : subDevices;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    /**
     * Fields are package-private, so outside the package only groupId and image can change after
     * build().
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private GroupBuilder(Builder builder) {
        name = builder.name;
        groupId = builder.groupId;
        description = builder.description;
        color = builder.color;
        image = builder.image;
        remark = builder.remark;
        devices = builder.devices;
        subDevices = builder.subDevices;
        code = builder.code;
        deviceList = builder.deviceList;
        location = builder.location;
        tags = builder.tags;
        memberIds = builder.memberIds;
        sourceKey = builder.sourceKey;
        enabled = builder.enabled;
        parentId = builder.parentId;
    }

    /**
     * Collects values before build(). groupId starts at -1, color at "FFFF" and enabled at false,
     * and every other field starts null, which most getters of the built object turn into "" or an
     * empty list.
     */
    public static class Builder {
        /**
         * 父id
         */
        public Long parentId;

        /**
         * groupName 名称
         */
        String name;

        /**
         * 群组的 groupId
         */
        long groupId = -1;
        /**
         * 图片
         */
        String image;


        /**
         * 描述
         */
        String description;


        /**
         * 备注
         */
        String remark;

        /**
         * 颜色
         */
        String color = "FFFF";

        /**
         *  标签
         */
        List<String> tags;

        /**
         *  成员ID
         */
        List<String> memberIds;

        private String sourceKey;

        /**
         * 位置
         */
        String location;


        ArrayList<DeviceBean> devices;

        ArrayList<DeviceBean> subDevices;

        /**
         * 设备组code
         */
        String code;


        boolean enabled = false;


        /**
         * 设备列表
         */
        ArrayList<DeviceBean> deviceList;

        /**
         * Each call makes a new GroupBuilder from the current values, so one Builder can produce
         * several instances that share its list references.
         */
        public GroupBuilder build() {
            return new GroupBuilder(this);
        }

        /**
         * Every setter stores its argument as given, null included, and returns this so that calls
         * can be chained.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setMemberIds(List<String> memberIds) {
            this.memberIds = memberIds;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSourceKey(String sourceKey) {
            this.sourceKey = sourceKey;
            return this;
        }

        public Builder setTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }
    }
}
