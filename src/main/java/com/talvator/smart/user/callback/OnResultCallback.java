/*
 * onSuccess takes a variable count: none, or one value such as an objectid.
 */
package com.talvator.smart.user.callback;

/**
 * 用户接口通用结果
 */
public interface OnResultCallback {
    void onSuccess(String... str);

    void onError(String errorCode, String errorMessage);
}
