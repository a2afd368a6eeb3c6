/*
 * Receives the list of sub-device names, or an error code and message.
 */
package com.talvator.smart.user.callback;

import java.util.List;

/**
 * 中央空调子设备名称
 */
public interface OnAirConditionCallback {
    void onSuccess(List<String> names);

    void onError(String errorCode, String errorMessage);
}
