/*
 * Declares defence-area calls keyed by an int defenseId, with results passed to an
 * OnDeviceResultCallback, plus a register/unregister pair for OnDefenceListener.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDefenceListener;

/**
 * 防区相关: defence listener and defence status.
 */
public interface DefenceAreaIF {
    void registerDefenceAreaListener(OnDefenceListener defenceListener);
    void unRegisterDefenceAreaListener(OnDefenceListener defenceListener);
    void setDefenseStatus(int defenseId, int status, OnDeviceResultCallback callback);
    void getDefenseStatus(int defenseId, OnDeviceResultCallback callback);
}
