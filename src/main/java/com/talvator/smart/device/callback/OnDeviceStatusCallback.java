package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Result of the device line/switch status requests.
 */
public interface OnDeviceStatusCallback extends OnBaseCallback {
    void onSuccess(List<DeviceInfo> dev);
}
