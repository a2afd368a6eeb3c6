package com.talvator.smart.device.bean;

/**
 * A linkage task triggered by a sensor: the sensor uuid starts the scene sceneID.
 */
public class SensorTaskBean {
    private String taskName;
    private String uuid;
    private Integer sceneID;

    public SensorTaskBean setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    public SensorTaskBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public SensorTaskBean setSceneID(Integer sceneID) {
        this.sceneID = sceneID;
        return this;
    }
}
