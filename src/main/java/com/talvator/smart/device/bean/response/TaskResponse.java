/*
 * Wraps a task reply around its list of TaskBean entries, which getTasks returns as parsed.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * Reply of the task requests.
 */
public class TaskResponse extends BaseResponse {
    private List<TaskBean> tasks;

    public List<TaskBean> getTasks() {
        return tasks;
    }
}
