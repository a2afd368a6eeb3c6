/*
 * Receives the TaskBean list that a successful task query produces.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * Result of the task queries.
 */
public interface OnTaskCallback extends OnBaseCallback {
    void onSuccess(List<TaskBean> tasks);
}
