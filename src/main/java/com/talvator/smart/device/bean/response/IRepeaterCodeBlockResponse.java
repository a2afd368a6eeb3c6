package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Reply of the infrared repeater code group request.
 */
public class IRepeaterCodeBlockResponse extends BaseResponse {
    private List<DeviceInfo> dev;

    public List<DeviceInfo> getDev() {
        return dev;
    }
}
