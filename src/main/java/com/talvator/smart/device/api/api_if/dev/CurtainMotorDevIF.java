/*
 * Declares curtain motor calls by uuid: a listener pair, a read of the switch level through
 * OnCurtainMotorCallback, and a write of the level as an int, reported on OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;

/**
 * 窗帘电机: listener and open level.
 */
public interface CurtainMotorDevIF {
    void registerDevListener(OnCurtainMotorListener onCurtainMotorListener);
    void unRegisterDevListener(OnCurtainMotorListener onCurtainMotorListener);
    void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback);
    void setCurtainMotorSwitchLevel(String uuid, int level, OnDeviceResultCallback callback);
}
