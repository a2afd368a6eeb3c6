/*
 * Declares only a register/unregister pair for OnSensorListener, with no request methods.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.listener.OnSensorListener;

/**
 * 门磁/传感器相关: sensor listener registration.
 */
public interface DoorMagneticIF {
    void registerDevListener(OnSensorListener onSensorListener);
    void unRegisterDevListener(OnSensorListener onSensorListener);
}
