/*
 * Receives the drying rack status as nine separate ints rather than as a response object, ordered
 * from motorOperation through airDryingTime.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of getAllDryingRackStatus, flattened into its values.
 */
public interface OnDryingRackAllStatusCallback extends OnBaseCallback {
    void onSuccess(int motorOperation, int illumination, int disinfection, int drying, int motorWorking, int airDrying, int disinfectionTime, int dryingTime, int airDryingTime);
}
