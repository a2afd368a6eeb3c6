/*
 * Receives the whole PushStatusResponse from getPushStatus; getTotal is its only value.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.PushStatusResponse;

/**
 * Result of getPushStatus.
 */
public interface OnPushStatusCallback extends OnBaseCallback {
    void onSuccess(PushStatusResponse response);
}
