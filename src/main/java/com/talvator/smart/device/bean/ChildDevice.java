package com.talvator.smart.device.bean;

/**
 * A child unit of a central air conditioner, sent in DeviceInfo.childdevices.
 */
public class ChildDevice {
    private int childdeviceid;
    private int value;

    public ChildDevice setChilddeviceid(int childdeviceid) {
        this.childdeviceid = childdeviceid;
        return this;
    }

    public ChildDevice setValue(int value) {
        this.value = value;
        return this;
    }
}
