/*
 * Receives, on success, the list of CentralAirConditionerBean entries produced by a
 * getCentralAirConditioners request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CentralAirConditionerBean;

import java.util.List;

/**
 * Result of getCentralAirConditioners.
 */
public interface OnCentralAirConditionerCallback extends OnBaseCallback {
    void onSuccess(List<CentralAirConditionerBean> list);
}
