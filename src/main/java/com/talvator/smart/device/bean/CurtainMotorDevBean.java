package com.talvator.smart.device.bean;

/**
 * Status of a curtain motor; brightness is its open level.
 */
public class CurtainMotorDevBean {
    private String uuid;
    private int brightness;

    public int getBrightness() {
        return brightness;
    }
}
