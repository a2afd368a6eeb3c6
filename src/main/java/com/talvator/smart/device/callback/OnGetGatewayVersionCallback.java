/*
 * Receives the gateway version entries of a successful getGatewayVersion request as a LinkedList
 * of GatewayVersionResponse.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;

import java.util.LinkedList;

/**
 * Result of getGatewayVersion.
 */
public interface OnGetGatewayVersionCallback extends OnBaseCallback {
    void onSuccess(LinkedList<GatewayVersionResponse> list);
}
