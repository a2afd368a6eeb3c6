package com.talvator.smart.device.bean;

/**
 * One brand of the infrared code library brand list.
 */
public class BrandBeanResponse {
    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
