/*
 * Declares timer-task calls with a listener pair. Every change passes a whole TimerTaskBean. Add,
 * update and delete each come in a device form and a group form, so the caller picks the method
 * matching what the task targets. getTimerTasks answers through OnTimerTaskCallback.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.listener.OnTimerTaskListener;

/**
 * 定时任务相关: timer task listener and timer task requests.
 */
public interface TimerTaskIF {
    void registerDevListener(OnTimerTaskListener mOnTimerTaskListener);
    void unRegisterDevListener(OnTimerTaskListener mOnTimerTaskListener);
    void getTimerTasks(OnTimerTaskCallback callback);
    void addTimerTaskWithDevice(TimerTaskBean mTaskBean, OnDeviceResultCallback callback);
    void addTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback);
    void deleteTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback);
    void deleteTimerTaskWithDevice(TimerTaskBean timerTask, OnDeviceResultCallback callback);
    void updateTimerTaskWithDevice(TimerTaskBean timerTask, OnDeviceResultCallback callback);
    void updateTimerTaskWithGroup(TimerTaskBean timerTask, OnDeviceResultCallback callback);
}
