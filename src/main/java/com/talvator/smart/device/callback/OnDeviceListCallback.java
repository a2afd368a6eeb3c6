/*
 * Receives the DeviceBean list produced by a successful getDeviceList request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;

/**
 * Result of getDeviceList.
 */
public interface OnDeviceListCallback extends OnBaseCallback {
    void onSuccess(List<DeviceBean> list);
}
