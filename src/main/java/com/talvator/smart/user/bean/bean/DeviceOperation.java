/*
 * Record of one device operation, filled by chained setters that each return this same object, so
 * an entry can be built in a single expression. It has no getters: its fields are read only
 * through serialization, since FbSPUtils stores a list of these as Gson JSON.
 */
package com.talvator.smart.user.bean.bean;

/**
 * 设备操作记录, one entry of the locally saved operation log.
 */
public class DeviceOperation {
    /**
     * Gson uses the field names as the stored JSON keys, so renaming a field makes entries already
     * saved lose that value when they are loaded.
     */
    private String action;
    private String objectid;
    private String username;
    private String homeid;
    private String homename;
    private String bindid;
    private String devicetype;
    private String name;
    private String uuid;
    private String uptime;
    /**
     * A primitive, so it is false unless set, including in saved entries that lack the key.
     */
    private boolean upload;
    private String expand;

    public DeviceOperation setAction(String action) {
        this.action = action;
        return this;
    }

    public DeviceOperation setObjectid(String objectid) {
        this.objectid = objectid;
        return this;
    }

    public DeviceOperation setUsername(String username) {
        this.username = username;
        return this;
    }

    public DeviceOperation setHomeid(String homeid) {
        this.homeid = homeid;
        return this;
    }

    public DeviceOperation setHomename(String homename) {
        this.homename = homename;
        return this;
    }

    public DeviceOperation setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public DeviceOperation setDevicetype(String devicetype) {
        this.devicetype = devicetype;
        return this;
    }

    public DeviceOperation setName(String name) {
        this.name = name;
        return this;
    }

    public DeviceOperation setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public DeviceOperation setUptime(String uptime) {
        this.uptime = uptime;
        return this;
    }

    public DeviceOperation setUpload(boolean upload) {
        this.upload = upload;
        return this;
    }

    public DeviceOperation setExpand(String expand) {
        this.expand = expand;
        return this;
    }
}
