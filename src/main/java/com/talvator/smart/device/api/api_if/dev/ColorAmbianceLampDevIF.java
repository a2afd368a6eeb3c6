/*
 * Declares colour lamp calls by uuid: status arrives through its own callback, colour is set as
 * int hue and saturation, and automatic colour change takes boxed open, time and colorValue
 * arguments.
 */
package com.talvator.smart.device.api.api_if.dev;

import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * 彩灯: status, colour and automatic colour change.
 */
public interface ColorAmbianceLampDevIF {
    void getColorAmbianceLampStatus(String uuid, OnColorAmbianceLampStatusCallback callback);
    void setColorAmbianceLampColor(String uuid, int hue, int saturation, OnDeviceResultCallback callback);
    void setAutoColorChange(String uuid, Integer open, Integer time, Integer colorValue, OnDeviceResultCallback callback);
}
