package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 光照传感器: register it as an OnSensorListener to get illuminance reports.
 */
public interface OnLightSensorListener extends OnSensorListener {
    void onIlluminance(NoticeBean deviceStatus, int lux);
}
