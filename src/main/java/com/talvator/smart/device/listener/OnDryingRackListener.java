/*
 * Receives drying rack reports, each as the device NoticeBean and one int. Lighting, disinfection,
 * work, drying and air-drying report a status, and disinfection, drying and air-drying also report
 * a remaining time.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 晾衣架上报监听: register it as an OnSwitchListener.
 */
public interface OnDryingRackListener extends OnSwitchListener {
    void lightingStatusNotification(NoticeBean deviceStatus, int value);

    void disinfectionStatusNotification(NoticeBean deviceStatus, int value);

    void disinfectionStateRemainingTime(NoticeBean deviceStatus, int value);

    void workStatusNotification(NoticeBean deviceStatus, int value);

    void dryingStatusNotification(NoticeBean deviceStatus, int value);

    void airDriedStatusNotification(NoticeBean deviceStatus, int value);

    void dryingStateRemainingTime(NoticeBean deviceStatus, int value);

    void airDriedStateRemainingTime(NoticeBean deviceStatus, int value);
}
