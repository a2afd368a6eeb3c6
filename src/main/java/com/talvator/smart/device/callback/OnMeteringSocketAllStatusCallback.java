/*
 * Receives only the Devstate part of a MeterSocketBeanResponse from a successful
 * getMeteringSocketAllStatus request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;

/**
 * Result of getMeteringSocketAllStatus.
 */
public interface OnMeteringSocketAllStatusCallback extends OnBaseCallback {
    void onSuccess(MeterSocketBeanResponse.Devstate devstate);
}
