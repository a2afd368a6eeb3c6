/*
 * Maps the metering socket status reply. The common reply fields come from BaseResponse, devstate
 * wraps the uuid and a State of on/off plus four readings. Only voltage has a getter, so the other
 * readings are parsed but cannot be read.
 */
package com.talvator.smart.device.bean;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the metering socket all-status request.
 */
public class MeterSocketBeanResponse extends BaseResponse {
    /**
     * Stays null when the reply has no devstate, and getDevstate().getState() then throws.
     */
    private Devstate devstate;

    public Devstate getDevstate() {
        return devstate;
    }

    public static class Devstate {
        private String uuid;
        private State state;

        public State getState() {
            return state;
        }
    }

    public static class State {
        private int onoff;
        private double electric;
        private double power;
        private double voltage;
        private double current;

        public double getVoltage() {
            return voltage;
        }
    }
}
