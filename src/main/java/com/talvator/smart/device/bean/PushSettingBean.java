/*
 * Holds the app's push settings as six strings with plain getters and chained setters. Nothing is
 * validated, so any field left unset stays null. DeviceRequestBean has fields of the same names,
 * so its JSON keys match these names.
 */
package com.talvator.smart.device.bean;

/**
 * Push settings of the app.
 */
public class PushSettingBean {
    private String pushoption;
    private String appSN;
    private String appTAG;
    private String appLan;
    private String uid;
    /**
     * Getter and setter are getaID and setaID, with the a kept lower case after get and set.
     */
    private String aID;

    public String getPushoption() {
        return pushoption;
    }

    public String getAppSN() {
        return appSN;
    }

    public String getAppTAG() {
        return appTAG;
    }

    public String getAppLan() {
        return appLan;
    }

    public String getUid() {
        return uid;
    }

    public String getaID() {
        return aID;
    }

    public PushSettingBean setPushoption(String pushoption) {
        this.pushoption = pushoption;
        return this;
    }

    public PushSettingBean setAppSN(String appSN) {
        this.appSN = appSN;
        return this;
    }

    public PushSettingBean setAppTAG(String appTAG) {
        this.appTAG = appTAG;
        return this;
    }

    public PushSettingBean setAppLan(String appLan) {
        this.appLan = appLan;
        return this;
    }

    public PushSettingBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public PushSettingBean setaID(String aID) {
        this.aID = aID;
        return this;
    }
}
