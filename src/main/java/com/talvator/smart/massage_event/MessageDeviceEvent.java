package com.talvator.smart.massage_event;

/**
 * EventBus message about a device: a type, the device name and its child device id.
 */
public class MessageDeviceEvent {

    private String type;
    private String name;
    private int childDeviceId;

    public MessageDeviceEvent(String type, String name, int childDeviceId) {
        this.type = type;
        this.name = name;
        this.childDeviceId = childDeviceId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getChildDeviceId() {
        return childDeviceId;
    }
}
