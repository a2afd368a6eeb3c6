package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of a request that only reports success or failure.
 */
public interface OnDeviceResultCallback extends OnBaseCallback {
    void onSuccess(String... str);
}
