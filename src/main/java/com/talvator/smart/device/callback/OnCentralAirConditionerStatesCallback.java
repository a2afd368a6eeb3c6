/*
 * Receives the whole CentralAirConditionerStatesResponse of a successful
 * getCentralAirConditionerStates request, unflattened, for the caller to read.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.CentralAirConditionerStatesResponse;

/**
 * Result of getCentralAirConditionerStates.
 */
public interface OnCentralAirConditionerStatesCallback extends OnBaseCallback {
    void onSuccess(CentralAirConditionerStatesResponse response);
}
