package com.talvator.smart.device.bean;

/**
 * A child unit of a central air conditioner.
 */
public class CentralAirConditionerBean {
    private String uuid;
    private int childdeviceid;

    public int getChilddeviceid() {
        return childdeviceid;
    }
}
