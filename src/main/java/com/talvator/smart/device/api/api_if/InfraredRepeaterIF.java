/*
 * Declares requests to an infrared repeater identified by uuid, plus a listener pair. Matching and
 * key sending take a whole IRepeaterDeviceBean. Code groups are read per firmware version through
 * OnIRepeaterCodeBlockCallback, and learnt keys are added or removed by device uuid, device type,
 * uuid and an Integer code.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.listener.OnIRepeaterListener;

/**
 * 红外宝相关: version, matching, keys, code groups and learnt keys.
 */
public interface InfraredRepeaterIF {
    void getIRepeaterVer(String uuid, OnDeviceResultCallback onDeviceResultCallback);
    void startIRepeaterMatching(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback);
    void sendIRepeaterKey(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback);
    void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback);
    void addInfraredStudyKey(String deviceUUID, Integer deviceType, String uuid, Integer code, OnDeviceResultCallback callback);
    void deleteInfraredStudyKey(String deviceUUID, Integer deviceType, String uuid, Integer code, OnDeviceResultCallback callback);
    /**
     * Unlike the single-key calls, this one takes no deviceType or code argument.
     */
    void deleteAllStudyKey(String deviceUUID, String uuid, OnDeviceResultCallback callback);
    void registerDevListener(OnIRepeaterListener onIRepeaterListener);
    void unRegisterDevListener(OnIRepeaterListener onIRepeaterListener);
}
