package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * 电动晾衣架: status with a time in minutes.
 */
public interface ElectricClothesAirerIF {
    void setElectricClothesAirerStatus(String uuid, int status, int timeMinute, OnDeviceResultCallback callback);
}
