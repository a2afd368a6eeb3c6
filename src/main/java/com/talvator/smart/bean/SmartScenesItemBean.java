/*
 * Carries one device action of a scene as a Serializable value, so it can go into an Intent extra
 * or a Bundle. It has plain getters and setters; only the infraredDeviceType setter returns the
 * bean.
 */
package com.talvator.smart.bean;

import java.io.Serializable;

/**
 * One device action of a scene: the device, whether it is selected, and the lamp, curtain or
 * infrared values saved with it.
 */
public class SmartScenesItemBean implements Serializable {

    private String uuid;
    private String name;
    private int deviceId;
    /**
     * A new bean starts unselected, with brightness, cct, saturation and hue all at 0.
     */
    private boolean select;
    private int brightness;
    private int cct;
    private int saturation;
    private int hue;
    /**
     * Boxed, so it stays null until setInfraredDeviceType is called, unlike the int fields, which
     * default to 0.
     */
    private Integer infraredDeviceType;
    private String functionKey;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCCT() {
        return cct;
    }

    public void setCCT(int cct) {
        this.cct = cct;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    /**
     * Returns this so calls can chain; for example, new
     * SmartScenesItemBean().setInfraredDeviceType(1) yields the bean itself.
     */
    public SmartScenesItemBean setInfraredDeviceType(Integer infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
        return this;
    }

    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }
}
