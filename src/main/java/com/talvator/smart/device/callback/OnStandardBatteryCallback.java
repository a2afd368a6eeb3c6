/*
 * Receives the single standardBattery int from a getStandardBattery request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of getStandardBattery.
 */
public interface OnStandardBatteryCallback extends OnBaseCallback {
    void onSuccess(int standardBattery);
}
