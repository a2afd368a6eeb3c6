package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.NoticeBean;

/**
 * 开关上报监听. Sub-types get their own reports when registered through this type.
 */
public interface OnSwitchListener {
    void onSwitchStatusChanged(NoticeBean deviceStatus, int switchStatus);

    void onDevInfoUpdateName(String uuid, String name);

    void onOnlineStatus(NoticeBean deviceStatus, int onlineStatus);
}
