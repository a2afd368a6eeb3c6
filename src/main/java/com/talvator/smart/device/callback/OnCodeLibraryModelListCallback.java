package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Result of getModelListPath: the raw response body.
 */
public interface OnCodeLibraryModelListCallback extends OnBaseCallback {
    void onSuccess(String json);
}
