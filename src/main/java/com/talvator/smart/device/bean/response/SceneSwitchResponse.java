package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceInfo;

import java.util.List;

/**
 * Reply of the scene switch bind info request.
 */
public class SceneSwitchResponse extends BaseResponse {
    private List<DeviceInfo> linkrecord;

    public List<DeviceInfo> getLinkrecord() {
        return linkrecord;
    }
}
