package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of getcentralairconditionallstates, handed as a whole to the callback.
 */
public class CentralAirConditionerStatesResponse extends BaseResponse {
}
