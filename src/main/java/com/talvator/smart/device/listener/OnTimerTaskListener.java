/*
 * Receives timer task additions and deletions, each as a TimerTaskBean list.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.TimerTaskBean;

import java.util.List;

/**
 * 定时任务变化监听.
 */
public interface OnTimerTaskListener {
    void onAddTimerTask(List<TimerTaskBean> timerTasks);

    void onDeleteTask(List<TimerTaskBean> timerTasks);
}
