package com.talvator.smart.massage_event;

/**
 * EventBus message of the infrared hub (红外宝): the infrared device type and key chosen for a
 * scene action.
 */
public class InfraredTreasureSceneEvent {

    private int infraredDeviceType;
    private String functionKey;

    public InfraredTreasureSceneEvent(int infraredDeviceType, String functionKey) {
        this.infraredDeviceType = infraredDeviceType;
        this.functionKey = functionKey;
    }

    public int getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public String getFunctionKey() {
        return functionKey;
    }
}
