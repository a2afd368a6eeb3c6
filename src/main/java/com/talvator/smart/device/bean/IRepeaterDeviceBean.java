/*
 * Holds what addresses an infrared repeater action: the device uuid, its firmware version, an
 * infrared device type and a function key. Setters chain by returning this. All four fields are
 * references and stay null until set or parsed.
 */
package com.talvator.smart.device.bean;

/**
 * An infrared repeater device with the device type and key to match or send.
 */
public class IRepeaterDeviceBean {
    private String uuid;
    private String firmwareVersion;
    private Integer infraredDeviceType;
    /**
     * Integer here but a String in DeviceInfo, so copying a key into a DeviceInfo needs a
     * conversion such as String.valueOf.
     */
    private Integer functionKey;

    public String getUuid() {
        return uuid;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * May return null. Unboxing it into an int throws NullPointerException, so check it first.
     */
    public Integer getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public Integer getFunctionKey() {
        return functionKey;
    }

    public IRepeaterDeviceBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public IRepeaterDeviceBean setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public IRepeaterDeviceBean setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public IRepeaterDeviceBean setFunctionKey(Integer functionKey) {
        this.functionKey = functionKey;
        return this;
    }
}
