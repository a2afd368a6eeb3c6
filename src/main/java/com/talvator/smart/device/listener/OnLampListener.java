/*
 * Receives lamp reports, with hue, sat, brightness and ct each arriving as one int alongside the
 * device NoticeBean.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 灯上报监听: register it as an OnSwitchListener.
 */
public interface OnLampListener extends OnSwitchListener {
    void onLampColor(NoticeBean deviceStatus, int hue);

    void onLampSaturability(NoticeBean deviceStatus, int sat);

    void onLampBrightness(NoticeBean deviceStatus, int brightness);

    void onLampCT(NoticeBean deviceStatus, int ct);
}
