/*
 * Holds the gateway account values. Only bindid and bindstr have setters. accessId and key can be
 * read but not set through this class, so on an object built with the setters they stay null.
 */
package com.talvator.smart.device.bean;

/**
 * Gateway account used by every request and by the WebSocket login.
 */
public class GatewayParam {
    private String bindid;
    private String bindstr;
    /**
     * The D is lower case here, while DeviceRequestBean spells its field accessID, so the two
     * produce different JSON keys.
     */
    private String accessId;
    private String key;

    public String getBindid() {
        return bindid;
    }

    public String getBindstr() {
        return bindstr;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getKey() {
        return key;
    }

    public GatewayParam setBindid(String bindid) {
        this.bindid = bindid;
        return this;
    }

    public GatewayParam setBindstr(String bindstr) {
        this.bindstr = bindstr;
        return this;
    }
}
