/*
 * Receives central air conditioner reports. Status, local temperature, temperature, mode and speed
 * each arrive as a NoticeBean list, and the device count arrives as one NoticeBean.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * 中央空调上报监听: register it as an OnSwitchListener.
 */
public interface OnCentralAirConditionerListener extends OnSwitchListener {
    void onStatus(List<NoticeBean> noticeBeans);

    void onDeviceSize(NoticeBean devSize);

    void onLocalTemperature(List<NoticeBean> localTemperatureList);

    void onTemp(List<NoticeBean> noticeBeans);

    void onMode(List<NoticeBean> noticeBeans);

    void onSpeed(List<NoticeBean> noticeBeans);
}
