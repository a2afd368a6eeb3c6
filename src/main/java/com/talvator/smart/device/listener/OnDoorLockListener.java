/*
 * Receives door lock reports, each with the lock's NoticeBean. Lock status, unlock, remote unlock
 * and alarm reports add an int and a boxed Long time; the last three also add a user name or
 * description string. onDate passes system time and time zone as Longs.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 门锁上报监听.
 */
public interface OnDoorLockListener {
    void onEnergy(NoticeBean deviceStatus, int energy);

    void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus);

    void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus);

    void onLockStatus(NoticeBean deviceStatus, int lockStatus, Long lockDate);

    void onUnlockResult(NoticeBean deviceStatus, int unlockResult, String operUserName, Long operDate);

    void onRemoteUnlockResult(NoticeBean deviceStatus, int remoteUnlockResult, String remoteUnlockDesc, Long unlockDate);

    void onLockAlarm(NoticeBean deviceStatus, int lockAlarm, String lockAlarmDesc, Long lockAlarmDate);

    void onLockActivationStatus(NoticeBean deviceStatus, int lockActivationStatus);

    void onDate(NoticeBean deviceStatus, Long dateSystemTime, Long currentTimeZone);
}
