/*
 * One device record inside a notice, a history reply or a door-lock reply. Every field has a
 * getter. Only txrssi and rxrssi can be changed after parsing, through chained setters.
 */
package com.talvator.smart.device.bean;

/**
 * One device record of a gateway notice (Gson bean, field names are the JSON names).
 */
public class NoticeBean {
    /**
     * cid, aid, txrssi and rxrssi are Integer, so they are null when the record lacks them.
     * Comparing the getter with an int unboxes it and throws on null.
     */
    private Integer cid;
    private Integer aid;
    private Integer txrssi;
    private Integer rxrssi;
    private String value;
    private String pushstring;
    private String uuid;
    private String name;
    private String bindid;
    private String devicetype;
    /**
     * Boxed Long, null when absent, unlike the int fields below, which read 0 when missing.
     */
    private Long uptime;
    /**
     * From deviceid to ct every field is int, so a missing key and a real 0 give the same value.
     */
    private int deviceid;
    private int zonetype;
    private int online;
    private int onoff;
    private int hue;
    private int sat;
    private int brightness;
    private int ct;

    public Integer getCid() {
        return cid;
    }

    public Integer getAid() {
        return aid;
    }

    public Integer getTxrssi() {
        return txrssi;
    }

    public Integer getRxrssi() {
        return rxrssi;
    }

    public String getValue() {
        return value;
    }

    public String getPushstring() {
        return pushstring;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getBindid() {
        return bindid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public Long getUptime() {
        return uptime;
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

    public int getHue() {
        return hue;
    }

    public int getSat() {
        return sat;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getCt() {
        return ct;
    }

    /**
     * Returns this so both signal values can be set in one chain.
     */
    public NoticeBean setTxrssi(Integer txrssi) {
        this.txrssi = txrssi;
        return this;
    }

    public NoticeBean setRxrssi(Integer rxrssi) {
        this.rxrssi = rxrssi;
        return this;
    }
}
