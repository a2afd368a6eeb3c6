/*
 * Declares thermostat calls by uuid: one read of all status values through
 * OnThermostaAllStatusCallback, and setters for lock, temperature, wind speed, mode and time. Each
 * setter takes a boxed Integer and reports through OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;

/**
 * 温控器: all status values, lock, temperature, wind speed, mode and time.
 */
public interface ThermostatDevIF {
    void setLockedState(String uuid, Integer open, OnDeviceResultCallback callback);
    void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback);
    void setThermostatTemperature(String uuid, Integer value, OnDeviceResultCallback callback);
    void setThermostatWindSpeed(String uuid, Integer value, OnDeviceResultCallback callback);
    void setThermostatMode(String uuid, Integer value, OnDeviceResultCallback callback);
    void setThermostatTime(String uuid, Integer value, OnDeviceResultCallback callback);
}
