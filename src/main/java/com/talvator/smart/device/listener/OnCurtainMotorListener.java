/*
 * Receives curtain motor reports: switch status, a switch level per device uuid, and device
 * renames.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 窗帘电机上报监听.
 */
public interface OnCurtainMotorListener {
    void onSwitchStatusChanged(NoticeBean deviceStatus, int switchStatus);

    void onCurtainMotorSwitchLevel(String uuid, int level);

    void onDevInfoUpdateName(String uuid, String name);
}
