/*
 * Receives general device reports. Alarm, energy, voltage and online reports pass the device
 * NoticeBean with one value; add, removal and RSSI pass only the NoticeBean; renames pass uuid and
 * name; gateway status passes NoticeResponse.Gateway. Online and voltage are booleans here.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.NoticeResponse;

/**
 * 设备通用上报监听: alarm, energy, voltage, add/remove, online, rename, RSSI and gateway status.
 */
public interface OnDevListener {
    void onAlarmStatusChanged(NoticeBean deviceStatus, DeviceAlarmStatus alarmStatus);

    void onEnergy(NoticeBean deviceStatus, int energy);

    void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus);

    void onAdd(NoticeBean deviceStatus);

    void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus);

    void onRemoved(NoticeBean deviceStatus);

    void onDevInfoUpdateName(String uuid, String name);

    void onDevRssi(NoticeBean deviceStatus);

    void onGatewayStatus(NoticeResponse.Gateway gateway);
}
