package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * Reply of the door-lock requests; the first entry carries the value.
 */
public class DoorLockDeviceResponse extends BaseResponse {
    private List<NoticeBean> dev;

    public List<NoticeBean> getDev() {
        return dev;
    }
}
