/*
 * Declares push calls: setPush sends a whole PushSettingBean, while getPushStatus looks up status
 * by a uid and an aID string.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;

/**
 * 推送相关: push settings and push status.
 */
public interface PushIF {
    void setPush(PushSettingBean pushSettingBean, OnDeviceResultCallback callback);
    void getPushStatus(String uid, String aID, OnPushStatusCallback callback);
}
