/*
 * Maps the CCT lamp status reply on top of the BaseResponse fields. dev stays null when the reply
 * lacks it.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CCTLampStatusBean;

import java.util.List;

/**
 * Reply of the CCT lamp status request.
 */
public class CCTLampStatusResponse extends BaseResponse {
    private List<CCTLampStatusBean> dev;

    public List<CCTLampStatusBean> getDev() {
        return dev;
    }
}
