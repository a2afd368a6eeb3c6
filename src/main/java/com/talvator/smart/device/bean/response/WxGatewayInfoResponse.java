package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the WeChat gateway (camera) info request.
 */
public class WxGatewayInfoResponse extends BaseResponse {
    private String userID;
    private String userKey;

    public String getUserID() {
        return userID;
    }

    public String getUserKey() {
        return userKey;
    }
}
