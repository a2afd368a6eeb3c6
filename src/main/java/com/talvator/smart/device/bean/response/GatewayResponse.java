package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

import java.util.List;

/**
 * Reply of getgatewayinfo. The gateway entries have the same type as the gateway entries of a
 * notice, so a pushed status can replace a cached one.
 */
public class GatewayResponse extends BaseResponse {
    private List<NoticeResponse.Gateway> gateway;

    public List<NoticeResponse.Gateway> getGateway() {
        return gateway;
    }
}
