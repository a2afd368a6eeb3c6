package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceBean;

import java.util.List;

/**
 * Reply of getdevrefresh: the devices on the gateway.
 */
public class DeviceListResponse extends BaseResponse {
    private List<DeviceBean> dev;

    public List<DeviceBean> getDev() {
        return dev;
    }
}
