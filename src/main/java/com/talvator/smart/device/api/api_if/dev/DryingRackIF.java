/*
 * Declares a single read of all drying rack status values by uuid.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;

/**
 * 晾衣架: all status values.
 */
public interface DryingRackIF {
    void getAllDryingRackStatus(String uuid, OnDryingRackAllStatusCallback callback);
}
