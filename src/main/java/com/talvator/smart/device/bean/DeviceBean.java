/*
 * Read-only view of one device list entry. Only zonetype has a setter, so every other value comes
 * from deserializing the list reply. The class is Serializable, so it can be passed where Java
 * serialization is needed.
 */
package com.talvator.smart.device.bean;

import java.io.Serializable;

/**
 * A device of the gateway device list.
 */
public class DeviceBean implements Serializable {
    private String uuid;
    private String name;
    private String IEEE;
    private String devicetype;
    /**
     * The int fields read 0 when the reply omits them, so for online and onoff a missing key looks
     * the same as 0.
     */
    private int deviceid;
    private int zonetype;
    private int online;
    private int onoff;

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getIEEE() {
        return IEEE;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public int getZonetype() {
        return zonetype;
    }

    public int getOnline() {
        return online;
    }

    public int getOnoff() {
        return onoff;
    }

    /**
     * Returns void, unlike the chained setters of the other beans, and it is the only way to
     * change a parsed entry.
     */
    public void setZonetype(int zonetype) {
        this.zonetype = zonetype;
    }
}
