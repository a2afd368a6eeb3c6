package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * 声光报警器: alarm value with a time in minutes.
 */
public interface AcoustoOpticAlarmIF {
    void setAcoustoOpticAlarmValue(String uuid, int state, int timeMinute, OnDeviceResultCallback callback);
}
