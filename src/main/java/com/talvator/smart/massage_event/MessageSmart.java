package com.talvator.smart.massage_event;

/**
 * EventBus message of the scene screens: a type plus a payload object, or a select flag and a
 * tab position.
 */
public class MessageSmart {

    private String msgType;
    private Object object;
    private boolean isSelect;
    private int position;

    public MessageSmart(String msgType, Object object) {
        this.msgType = msgType;
        this.object = object;
    }

    public MessageSmart(String msgType, boolean isSelect, int position) {
        this.msgType = msgType;
        this.isSelect = isSelect;
        this.position = position;
    }

    public MessageSmart(String msgType, int position) {
        this.msgType = msgType;
        this.position = position;
    }

    public String getMsgType() {
        return msgType;
    }

    public Object getObject() {
        return object;
    }
}
