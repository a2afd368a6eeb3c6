/*
 * Holds a task name and id with chained setters. Only the name can be read back, and taskID stays
 * null until set.
 */
package com.talvator.smart.device.bean;

/**
 * A linkage task.
 */
public class TaskBean {
    private String taskName;
    private Integer taskID;

    public String getTaskName() {
        return taskName;
    }

    public TaskBean setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    public TaskBean setTaskID(Integer taskID) {
        this.taskID = taskID;
        return this;
    }
}
