/*
 * Receives only the Devstate part of a PMStatusResponse, from which a caller reaches pm25 through
 * getState.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.response.PMStatusResponse;

/**
 * Result of getPMStatus.
 */
public interface OnPMDevCallback extends OnBaseCallback {
    void onSuccess(PMStatusResponse.Devstate devstate);
}
