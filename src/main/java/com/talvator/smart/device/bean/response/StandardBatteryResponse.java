/*
 * Models the standard battery reply, nested as devstate, then state, then one standardBattery int.
 * A reader walks getDevstate, getState and getStandardBattery in that order to reach it.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the standard battery request.
 */
public class StandardBatteryResponse extends BaseResponse {
    private Devstate devstate;

    public Devstate getDevstate() {
        return devstate;
    }

    public static class Devstate {
        private State state;

        public State getState() {
            return state;
        }
    }

    public static class State {
        private int standardBattery;

        public int getStandardBattery() {
            return standardBattery;
        }
    }
}
