/*
 * Holds a parsed PM sensor reply, nested as devstate then state. The state block carries pm25 and
 * pm10, but only pm25 has a getter, and the device uuid has none.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the PM sensor status request.
 */
public class PMStatusResponse extends BaseResponse {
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
        private int pm25;
        private int pm10;

        public int getPm25() {
            return pm25;
        }
    }
}
