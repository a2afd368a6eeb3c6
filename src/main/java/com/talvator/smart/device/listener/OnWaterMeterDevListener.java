package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 水表上报监听: register it as an OnSwitchListener.
 */
public interface OnWaterMeterDevListener extends OnSwitchListener {
    void onWaterResult(NoticeBean deviceStatus, int value);
}
