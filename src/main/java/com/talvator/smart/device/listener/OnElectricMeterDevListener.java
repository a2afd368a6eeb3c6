/*
 * Receives electric meter reports, with the electric and power values arriving as doubles
 * alongside the device NoticeBean.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 电表上报监听: register it as an OnSwitchListener.
 */
public interface OnElectricMeterDevListener extends OnSwitchListener {
    void onElectricValue(NoticeBean deviceStatus, double value);

    void onPowerValue(NoticeBean deviceStatus, double value);
}
