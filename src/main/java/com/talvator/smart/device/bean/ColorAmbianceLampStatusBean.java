/*
 * Exposes brightness, saturation and hue through getters only; no method here sets them, and uuid
 * is kept without an accessor.
 */
package com.talvator.smart.device.bean;

/**
 * Status of a colour lamp.
 */
public class ColorAmbianceLampStatusBean {
    private String uuid;
    private int brightness;
    private int saturation;
    private int hue;

    public int getBrightness() {
        return brightness;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getHue() {
        return hue;
    }
}
