/*
 * Declares two meter reads by uuid, electricity and power, both answering through
 * OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * 电表: electricity and power values.
 */
public interface ElectricMeterDevIF {
    void getElectricValue(String uuid, OnDeviceResultCallback callback);
    void getPowerValue(String uuid, OnDeviceResultCallback callback);
}
