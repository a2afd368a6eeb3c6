/*
 * Receives a code string together with the userID and userKey of a getWxGatewayInfo reply.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of getWxGatewayInfo.
 */
public interface OnWxGatewayCallback extends OnBaseCallback {
    void onSuccess(String code, String userID, String userKey);
}
