/*
 * Receives, on success, the list of CCTLampStatusBean entries produced by a getCCTLampStatus
 * request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CCTLampStatusBean;

import java.util.List;

/**
 * Result of getCCTLampStatus.
 */
public interface OnCCTLampStatusCallback extends OnBaseCallback {
    void onSuccess(List<CCTLampStatusBean> list);
}
