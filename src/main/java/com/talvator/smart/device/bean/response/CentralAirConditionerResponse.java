/*
 * Maps the central air conditioner list reply. dev stays null when the reply has no dev key, so
 * check it before iterating.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CentralAirConditionerBean;

import java.util.List;

/**
 * Reply of getcentralaircondition: the central air conditioner units.
 */
public class CentralAirConditionerResponse extends BaseResponse {
    private List<CentralAirConditionerBean> dev;

    public List<CentralAirConditionerBean> getDev() {
        return dev;
    }
}
