package com.talvator.smart.device.bean;

/**
 * One model of the infrared code library model list (the list itself is handed over as raw JSON).
 */
public class ModelResponse {
    private String id;
    private String name;
}
