/*
 * Declares one battery read by uuid, answered through OnStandardBatteryCallback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnStandardBatteryCallback;

/**
 * 设备标准电量.
 */
public interface GetDeviceStandardBatteryIF {
    void getStandardBattery(String uuid, OnStandardBatteryCallback callback);
}
