/*
 * Declares linkage-task calls with a listener pair. Tasks are read in full or one at a time by ID
 * and name, through OnTaskCallback. Sensor tasks and scene timer tasks are each added with an int
 * type and their own bean. deleteTask takes the name before the ID, the reverse order of getTask.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.listener.OnTaskListener;

/**
 * 任务相关: linkage task listener and task requests.
 */
public interface TaskIF {
    void registerDevListener(OnTaskListener mOnTaskListener);
    void unRegisterDevListener(OnTaskListener mOnTaskListener);
    void getTasks(OnTaskCallback callback);
    void getTask(Integer taskID, String taskName, OnTaskCallback callback);
    void addTaskWithSensor(int taskType, SensorTaskBean mTaskBean, OnDeviceResultCallback callback);
    void addTimerTaskWithScene(int timerTaskType, SceneTimerTaskBean mSceneTimerTaskBean, OnDeviceResultCallback callback);
    void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback);
}
