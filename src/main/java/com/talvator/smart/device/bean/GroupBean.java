/*
 * Describes a device group as an id, a name, a member list and a value, with chained setters.
 * GroupMember names one device by its uid. The member list is kept by reference, not copied.
 */
package com.talvator.smart.device.bean;

import java.util.List;

/**
 * A group of devices.
 */
public class GroupBean {
    /**
     * Has a setter but no getter. As an Integer it stays null until set.
     */
    private Integer groupID;
    private String groupName;
    private List<GroupMember> groupMembers;
    /**
     * Integer with a setter only, so it is null unless a caller sets it.
     */
    private Integer value;

    public String getGroupName() {
        return groupName;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public GroupBean setGroupID(Integer groupID) {
        this.groupID = groupID;
        return this;
    }

    public GroupBean setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    /**
     * Keeps the caller's list itself, so adding members afterwards changes this group too.
     */
    public GroupBean setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
        return this;
    }

    public GroupBean setValue(Integer value) {
        this.value = value;
        return this;
    }

    /**
     * A member of a group.
     */
    public static class GroupMember {
        private String deviceuid;

        public String getDeviceuid() {
            return deviceuid;
        }

        public GroupMember setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
            return this;
        }
    }
}
