/*
 * Maps the color ambiance lamp status reply. dev is null when the reply carries no dev key.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;

import java.util.List;

/**
 * Reply of the color ambiance lamp status request.
 */
public class ColorAmbianceLampStatusResponse extends BaseResponse {
    private List<ColorAmbianceLampStatusBean> dev;

    public List<ColorAmbianceLampStatusBean> getDev() {
        return dev;
    }
}
