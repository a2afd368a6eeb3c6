/*
 * Carries the parameters of a history query. Chained setters fill uid, limit, start and end. type
 * and actions have getters but no setters, so on an object built with the setters they keep 0 and
 * null.
 */
package com.talvator.smart.device.bean;

/**
 * Query of the device history: device uid, record type, limit, actions and an optional start/end.
 */
public class DeviceHistory {
    private String uid;
    private int type;
    private int limit;
    private String actions;
    /**
     * start and end are stored as given with no format check, and they stay null when the query
     * has no time range.
     */
    private String start;
    private String end;

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public String getActions() {
        return actions;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public DeviceHistory setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public DeviceHistory setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public DeviceHistory setStart(String start) {
        this.start = start;
        return this;
    }

    public DeviceHistory setEnd(String end) {
        this.end = end;
        return this;
    }
}
