/*
 * Maps the curtain motor reply. Each dev entry's getBrightness gives the open level, and dev is
 * null when absent.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.CurtainMotorDevBean;

import java.util.List;

/**
 * Reply of the curtain motor level request.
 */
public class CurtainMotorDevResponse extends BaseResponse {
    private List<CurtainMotorDevBean> dev;

    public List<CurtainMotorDevBean> getDev() {
        return dev;
    }
}
