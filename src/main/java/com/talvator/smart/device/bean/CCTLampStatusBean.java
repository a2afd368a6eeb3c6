/*
 * Exposes brightness and ct through getters only; no method here sets any field.
 */
package com.talvator.smart.device.bean;

/**
 * Status of a colour-temperature lamp.
 */
public class CCTLampStatusBean {
    private String uuid;
    private int brightness;
    private int ct;

    public int getBrightness() {
        return brightness;
    }

    public int getCt() {
        return ct;
    }
}
