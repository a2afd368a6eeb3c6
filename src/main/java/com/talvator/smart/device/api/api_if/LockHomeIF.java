/*
 * Declares lock calls: a listener pair, an unlock request that takes a list of DeviceInfo so
 * several locks go in one call, and an activation query for a single DeviceInfo.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;

import java.util.List;

/**
 * 门锁相关: home lock listener, remote unlock and lock activation.
 */
public interface LockHomeIF {
    void registerDevListener(OnDoorLockListener onDoorLockListener);
    void unRegisterDevListener(OnDoorLockListener onDoorLockListener);
    void unlockWithHomeLock(List<DeviceInfo> devs, OnDeviceResultCallback mOnDeviceResultCallback);
    void getLockActive(DeviceInfo dev, OnDeviceResultCallback mOnDeviceResultCallback);
}
