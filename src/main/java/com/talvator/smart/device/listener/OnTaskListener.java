/*
 * Receives task additions and deletions, each as a TaskBean list.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.TaskBean;

import java.util.List;

/**
 * 任务变化监听.
 */
public interface OnTaskListener {
    void onAddTask(List<TaskBean> tasks);

    void onDeleteTask(List<TaskBean> tasks);
}
