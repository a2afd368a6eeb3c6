/*
 * Receives the dev list of DeviceInfo entries from a successful getSwitchSpeed request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Result of getSwitchSpeed.
 */
public interface OnSwitchSpeedCallback extends OnBaseCallback {
    void onSuccess(List<DeviceInfo> dev);
}
