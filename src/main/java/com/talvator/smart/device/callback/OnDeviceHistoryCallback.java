package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;

/**
 * Result of the device history requests.
 */
public interface OnDeviceHistoryCallback extends OnBaseCallback {
    void onSuccess(DeviceHistoryResponse response);
}
