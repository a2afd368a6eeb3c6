/*
 * Holds one alarm state as plain fields. Each setter returns this, so a decoder can fill the whole
 * object in one chained expression. Nothing is checked or derived in this class.
 */
package com.talvator.smart.device.bean;

/**
 * Alarm status decoded from a zone-status report (cluster 0x0500, attribute 0x0080).
 */
public class DeviceAlarmStatus {
    /**
     * openStatus, tamperStatus and voltageStatus are int, so they read 0 when never set, and 0
     * cannot be told apart from "not reported".
     */
    private int openStatus;
    private int tamperStatus;
    private int voltageStatus;
    /**
     * Boxed Long, so unlike the int fields it stays null when unset, and unboxing getUptime() into
     * a long then throws NullPointerException.
     */
    private Long uptime;
    private String pushstring;

    public int getOpenStatus() {
        return openStatus;
    }

    public int getTamperStatus() {
        return tamperStatus;
    }

    public int getVoltageStatus() {
        return voltageStatus;
    }

    public Long getUptime() {
        return uptime;
    }

    public String getPushstring() {
        return pushstring;
    }

    public DeviceAlarmStatus setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
        return this;
    }

    public DeviceAlarmStatus setTamperStatus(int tamperStatus) {
        this.tamperStatus = tamperStatus;
        return this;
    }

    public DeviceAlarmStatus setVoltageStatus(int voltageStatus) {
        this.voltageStatus = voltageStatus;
        return this;
    }

    public DeviceAlarmStatus setUptime(Long uptime) {
        this.uptime = uptime;
        return this;
    }

    public DeviceAlarmStatus setPushstring(String pushstring) {
        this.pushstring = pushstring;
        return this;
    }
}
