/*
 * Describes one device, either sent inside a request's devs or parsed from a reply. Apart from
 * value and name, every field is set-only through chained setters that return this. All fields are
 * reference types, so any field not set stays null, and DeviceRequestBean's JSON leaves such
 * fields out.
 */
package com.talvator.smart.device.bean;

import java.util.List;

/**
 * A device entry: sent in the devs of a request, also returned by some replies.
 */
public class DeviceInfo {
    private String uuid;
    private String value;
    private String name;
    private String valueother;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show up
     * when the request is serialized.
     */
    private List<String> targetuuids;
    private String targetsceneid;
    private String firmwareVersion;
    private Integer infraredDeviceType;
    /**
     * functionKey is a String here but an Integer in IRepeaterDeviceBean, so moving a key between
     * the two needs an explicit conversion.
     */
    private String functionKey;
    private List<ChildDevice> childdevices;
    /**
     * option, time, hue, packagenumber and number are Integer rather than int, so an unset value
     * stays null and is omitted instead of being sent as 0.
     */
    private Integer option;
    private Integer time;
    private Integer hue;
    private Integer packagenumber;
    private Integer number;
    private String packageData;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Each setter returns this, so an entry can be built in one expression, for example new
     * DeviceInfo().setUuid(u).setValue("1").
     */
    public DeviceInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public DeviceInfo setValue(String value) {
        this.value = value;
        return this;
    }

    public DeviceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public DeviceInfo setValueother(String valueother) {
        this.valueother = valueother;
        return this;
    }

    public DeviceInfo setTargetuuids(List<String> targetuuids) {
        this.targetuuids = targetuuids;
        return this;
    }

    public DeviceInfo setTargetsceneid(String targetsceneid) {
        this.targetsceneid = targetsceneid;
        return this;
    }

    public DeviceInfo setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public DeviceInfo setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public DeviceInfo setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
        return this;
    }

    public DeviceInfo setChilddevices(List<ChildDevice> childdevices) {
        this.childdevices = childdevices;
        return this;
    }

    public DeviceInfo setOption(Integer option) {
        this.option = option;
        return this;
    }

    public DeviceInfo setTime(Integer time) {
        this.time = time;
        return this;
    }

    public DeviceInfo setHue(Integer hue) {
        this.hue = hue;
        return this;
    }

    public DeviceInfo setPackagenumber(Integer packagenumber) {
        this.packagenumber = packagenumber;
        return this;
    }

    public DeviceInfo setNumber(Integer number) {
        this.number = number;
        return this;
    }

    public DeviceInfo setPackageData(String packageData) {
        this.packageData = packageData;
        return this;
    }
}
