package com.talvator.smart.device.bean;

/**
 * A timer task that starts the scene sceneID at time.
 */
public class SceneTimerTaskBean {
    private Integer sceneID;
    private String time;
    private String week;

    public SceneTimerTaskBean setSceneID(Integer sceneID) {
        this.sceneID = sceneID;
        return this;
    }

    public SceneTimerTaskBean setTime(String time) {
        this.time = time;
        return this;
    }

    public SceneTimerTaskBean setWeek(String week) {
        this.week = week;
        return this;
    }
}
