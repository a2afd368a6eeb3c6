/*
 * Wraps a list of TimerTask entries, each known by its task id. The same type is the element of
 * DeviceRequestBean.timertasks and NoticeResponse.timerMessages.
 */
package com.talvator.smart.device.bean;

import java.util.List;

/**
 * A timer message: the timer tasks it holds.
 */
public class TimerTaskBean {
    private List<TimerTask> timertasks;

    public List<TimerTask> getTimertasks() {
        return timertasks;
    }

    public TimerTaskBean setTimertasks(List<TimerTask> timertasks) {
        this.timertasks = timertasks;
        return this;
    }

    /**
     * A single timer task.
     */
    public static class TimerTask {
        /**
         * Integer, so it stays null until set or parsed.
         */
        private Integer taskID;

        public Integer getTaskID() {
            return taskID;
        }

        public TimerTask setTaskID(Integer taskID) {
            this.taskID = taskID;
            return this;
        }
    }
}
