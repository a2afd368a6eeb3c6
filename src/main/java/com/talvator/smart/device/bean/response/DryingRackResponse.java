/*
 * Maps the drying rack status reply. devstate holds a State with one int per function and a Time
 * with the remaining times of disinfection, drying and airDrying, which share names with three of
 * the State fields. Every value is an int, so a missing key reads 0.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the drying rack all-status request.
 */
public class DryingRackResponse extends BaseResponse {
    /**
     * Null when the reply has no devstate, and getDevstate().getState() then throws
     * NullPointerException.
     */
    private Devstate devstate;

    public Devstate getDevstate() {
        return devstate;
    }

    public static class Devstate {
        private State state;
        /**
         * Parsed on its own key, so it can be null even when state is present.
         */
        private Time time;

        public State getState() {
            return state;
        }

        public Time getTime() {
            return time;
        }
    }

    public static class State {
        /**
         * motorOperation and motorWorking are separate values, each parsed from its own key.
         */
        private int motorOperation;
        private int illumination;
        private int disinfection;
        private int drying;
        private int motorWorking;
        private int airDrying;

        public int getMotorOperation() {
            return motorOperation;
        }

        public int getIllumination() {
            return illumination;
        }

        public int getDisinfection() {
            return disinfection;
        }

        public int getDrying() {
            return drying;
        }

        public int getMotorWorking() {
            return motorWorking;
        }

        public int getAirDrying() {
            return airDrying;
        }
    }

    /**
     * Remaining times of the timed functions.
     */
    public static class Time {
        /**
         * Same names as the State fields but in a different object, so getTime().getDrying() and
         * getState().getDrying() read different keys.
         */
        private int disinfection;
        private int drying;
        private int airDrying;

        public int getDisinfection() {
            return disinfection;
        }

        public int getDrying() {
            return drying;
        }

        public int getAirDrying() {
            return airDrying;
        }
    }
}
