package com.talvator.smart.device.bean.response;

import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * Reply of the device history requests.
 */
public class DeviceHistoryResponse {
    private List<NoticeBean> records;

    public List<NoticeBean> getRecords() {
        return records;
    }
}
