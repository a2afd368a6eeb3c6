/*
 * Models the thermostat all-status reply: devstate holds the device uuid and a state block of
 * eight ints. Every field has a getter. The eight ints appear in the same order as the parameters
 * of OnThermostaAllStatusCallback.onSuccess after its uuid, so a caller can pass them across one
 * by one.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the thermostat all-status request.
 */
public class ThermostaResponse extends BaseResponse {
    private Devstate devstate;

    public Devstate getDevstate() {
        return devstate;
    }

    public static class Devstate {
        private String uuid;
        private State state;

        public String getUuid() {
            return uuid;
        }

        public State getState() {
            return state;
        }
    }

    public static class State {
        private int windspeed;
        /**
         * This int named state is a field inside the state block, distinct from the Devstate.state
         * object that holds the whole block.
         */
        private int state;
        private int mode;
        private int localTemperature;
        private int currentTemperature;
        private int lockedState;
        private int minTemperature;
        private int maxTemperature;

        public int getWindspeed() {
            return windspeed;
        }

        public int getState() {
            return state;
        }

        public int getMode() {
            return mode;
        }

        public int getLocalTemperature() {
            return localTemperature;
        }

        public int getCurrentTemperature() {
            return currentTemperature;
        }

        public int getLockedState() {
            return lockedState;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }
    }
}
