/*
 * Receives sensor reports: energy, voltage, online and alarm changes with the device NoticeBean,
 * and renames as uuid and name. Voltage and online states are booleans.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;

/**
 * 传感器上报监听.
 */
public interface OnSensorListener {
    void onEnergy(NoticeBean deviceStatus, int energy);

    void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus);

    void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus);

    void onDevInfoUpdateName(String uuid, String name);

    void onAlarmStatusChanged(NoticeBean deviceStatus, DeviceAlarmStatus alarmStatus);
}
