package com.talvator.smart.device.bean.response;

/**
 * One entry of the gateway version list.
 */
public class GatewayVersionResponse {
}
