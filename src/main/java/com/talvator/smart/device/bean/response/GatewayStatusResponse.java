package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the gateway status request. dev is a single object, not a list.
 */
public class GatewayStatusResponse extends BaseResponse {
    private Dev dev;

    public Dev getDev() {
        return dev;
    }

    public static class Dev {
        private int online;

        public int getOnline() {
            return online;
        }
    }
}
