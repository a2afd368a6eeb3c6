package com.talvator.smart.device.callback;

import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.listener.OnSwitchListener;

/**
 * Switch listener of a fresh-air panel; register it as an OnSwitchListener to get wind-speed
 * reports.
 */
public interface OnFreshAirPanelSwitchListener extends OnSwitchListener {
    void OnSpeed(NoticeBean bean, int speed);
}
