/*
 * Declares one read of a metering socket's full status by uuid, through its own callback.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;

/**
 * 计量插座: all status values.
 */
public interface MeteringSocketDevIF {
    void getMeteringSocketAllStatus(String uuid, OnMeteringSocketAllStatusCallback callback);
}
