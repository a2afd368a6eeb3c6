/*
 * Declares switch calls keyed by the switch uuid, plus a listener pair. Speed is written as an int
 * and read through OnSwitchSpeedCallback. A scene switch is bound either to devices, given as a
 * list of strings, or to one scene by its sceneId string. Bound devices are removed by list.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.listener.OnSwitchListener;

import java.util.List;

/**
 * 开关相关: switch listener, switch speed and scene-switch binding.
 */
public interface SwitchDeviceIF {
    void registerDevListener(OnSwitchListener onSwitchListener);
    void unRegisterDevListener(OnSwitchListener onSwitchListener);
    void setSwitchSpeed(String uuid, int speed, OnDeviceResultCallback mOnSwitchDeviceResultCallback);
    void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback);
    void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback onSceneSwitchCallback);
    void setSceneSwitchBindDevice(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback);
    void setSceneSwitchBindScene(String uuid, String sceneId, OnDeviceResultCallback onDeviceResultCallback);
    void deleteSceneSwitchBindDevices(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback);
}
