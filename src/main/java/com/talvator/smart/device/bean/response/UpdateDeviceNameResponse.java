package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;

/**
 * Reply of the device rename request (only its type is checked).
 */
public class UpdateDeviceNameResponse extends BaseResponse {
}
