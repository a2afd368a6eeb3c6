/*
 * Wraps a timer task reply around its timertasks list of TimerTaskBean entries, which
 * getTimertasks returns as parsed.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * Reply of the timer task requests.
 */
public class TimerTaskResponse extends BaseResponse {
    private List<TimerTaskBean> timertasks;

    public List<TimerTaskBean> getTimertasks() {
        return timertasks;
    }
}
