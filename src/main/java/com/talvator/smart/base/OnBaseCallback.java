package com.talvator.smart.base;

/**
 * Error part shared by all request callbacks.
 */
public interface OnBaseCallback {
    void onError(String errorCode, String errorMessage);
}
