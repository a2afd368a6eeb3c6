/*
 * Declares requests for the child units of one central air-conditioner gateway, addressed by its
 * uuid. Every method returns void, so results come only through the callback. The per-unit setters
 * take a childDeviceId.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerStatesCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

import java.util.List;

/**
 * 中央空调相关: child units of a central air-conditioner gateway.
 */
public interface CentralAirConditionersIF {
    void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback);
    /**
     * Each ChildDevice pairs a childdeviceid with a value, so one call can set several units at
     * once.
     */
    void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevices, OnDeviceResultCallback callback);
    void setCentralAirConditionerTemp(String uuid, int childDeviceId, int temp, OnDeviceResultCallback callback);
    void setCentralAirConditionerMode(String uuid, int childDeviceId, int mode, OnDeviceResultCallback callback);
    void setCentralAirConditionerSpeed(String uuid, int childDeviceId, int speed, OnDeviceResultCallback callback);
    void getCentralAirConditionerStates(String uuid, OnCentralAirConditionerStatesCallback callback);
    void reportCentralAirConditionerStates(String uuid, int childDeviceId, OnDeviceResultCallback callback);
}
